// Stand-in for the update SDK: the check answers "no update" unless a test's own call has set
// one; download and install are logged.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.util.Log;

public class BDAutoUpdateSDK {

    private static AppUpdateInfo pendingUpdate;

    /** Only tests call this. */
    public static void setPendingUpdate(AppUpdateInfo info) {
        pendingUpdate = info;
    }

    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(pendingUpdate, null);
    }

    public static void silenceUpdateAction(Context context) {
        Log.d("BDAutoUpdateSDK", "silenceUpdateAction");
    }

    public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
        Log.d("BDAutoUpdateSDK", "download " + info.getAppVersionName());
    }

    public static void cpUpdateInstall(Context context, String path) {
        Log.d("BDAutoUpdateSDK", "install " + path);
    }
}
