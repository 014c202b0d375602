// Stand-in for the analytics SDK's AnalyticsConfig: the setting is logged, nothing is sent.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean encrypt) {
        Log.d("AnalyticsConfig", "enableEncrypt " + encrypt);
    }
}
