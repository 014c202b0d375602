/*
 * Province-wheel listener: any change on the province wheel calls updateCities on the activity,
 * whatever the old and new indexes are.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.views.wheel.OnWheelChangedListener;
import com.syvodex.android.views.wheel.WheelView;

/**
 * 省份滚轮监听器
 * 
 */
class UpdateUserInfoProvinceWheelListener implements OnWheelChangedListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoProvinceWheelListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateCities();
	}
}
