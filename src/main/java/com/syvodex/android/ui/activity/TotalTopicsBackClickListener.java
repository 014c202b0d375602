/*
 * Back-button handler for the topics screen; each click goes through onBackPressed, so the
 * activity's normal back handling applies.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

/**
 * 返回按钮点击监听器
 * 
 */
class TotalTopicsBackClickListener implements View.OnClickListener {
    final TotalTopicsActivity activity;

    TotalTopicsBackClickListener(TotalTopicsActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
