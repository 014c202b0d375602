// Stand-in for the Umeng social share SDK: nothing is sent to any network.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** No platform activity is ever started, so there is no result to hand on. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
