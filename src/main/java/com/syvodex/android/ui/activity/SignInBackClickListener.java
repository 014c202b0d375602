/*
 * Back-button handler for the sign-in screen; it finishes the activity directly rather than going
 * through onBackPressed.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

/**
 * 返回点击监听器
 */
class SignInBackClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInBackClickListener(SignInActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.finish();
	}
}
