/*
 * Click handler for the address display; a click opens the activity's city picker window through
 * showCitiesWindow.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

/**
 * 显示地址点击监听器
 * 
 */
class UpdateUserInfoRegionClickListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoRegionClickListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.showCitiesWindow();
	}
}
