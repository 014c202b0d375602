/*
 * Save-button handler for the user-info screen; every click starts the activity's submit flow by
 * calling doBegin.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

/**
 * 提交点击监听器
 * 
 */
class UpdateUserInfoSaveClickListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoSaveClickListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.doBegin();
	}
}
