// Stand-in for the update SDK's AppUpdateInfo: an update that still has to be downloaded.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {

    private final String appVersionName;

    public AppUpdateInfo(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }
}
