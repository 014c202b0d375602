/*
 * Copies the chosen names into the three address text views when the picker closes. For a province
 * in specialProvinces, that name fills both the province and city views, and the chosen city goes
 * to the district view. Otherwise province, city and area each go to their own view.
 */
package com.syvodex.android.ui.activity;

import android.widget.PopupWindow;

/**
 * 关闭窗口监听器
 * 
 */
class UpdateUserInfoDismissListener implements PopupWindow.OnDismissListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoDismissListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismiss() {
        if (activity.specialProvinces.contains(activity.mCurrentProviceName)) {
            activity.mProvinceTv.setText(activity.mCurrentProviceName);
            activity.mCityTv.setText(activity.mCurrentProviceName);
            activity.mDistrict.setText(activity.mCurrentCityName);
		}else {
            activity.mProvinceTv.setText(activity.mCurrentProviceName);
            activity.mCityTv.setText(activity.mCurrentCityName);
            activity.mDistrict.setText(activity.mCurrentAreaName);
		}
	}
}
