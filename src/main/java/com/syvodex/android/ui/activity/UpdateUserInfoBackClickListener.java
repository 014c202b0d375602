/*
 * Back-button handler for the user-info screen; a click goes through onBackPressed, so the
 * activity's normal back handling applies.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

/**
 * 返回按钮点击监听器
 * 
 */
class UpdateUserInfoBackClickListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoBackClickListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
        activity.onBackPressed();
	}
}
