/*
 * City-wheel listener: any change on the city wheel calls updateAreas on the activity, whatever
 * the old and new indexes are.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.views.wheel.OnWheelChangedListener;
import com.syvodex.android.views.wheel.WheelView;

/**
 * 城市滚轮监听器
 * 
 */
class UpdateUserInfoCityWheelListener implements OnWheelChangedListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoCityWheelListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateAreas();
	}
}
