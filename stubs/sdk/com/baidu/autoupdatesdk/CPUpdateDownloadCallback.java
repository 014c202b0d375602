// Stand-in for the update SDK's download callback.
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {

    void onDownloadComplete(String apkPath);

    void onFail(Throwable error, String content);
}
