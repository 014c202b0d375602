// Stand-in for the Umeng social share SDK: nothing is sent to any network.
package com.umeng.socialize.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, "" + msg);
    }
}
