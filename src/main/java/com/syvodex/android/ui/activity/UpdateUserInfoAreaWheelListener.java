/*
 * Area-wheel listener that stores the name at the new index of the current city's area array as
 * mCurrentAreaName. mAreaDatasMap must hold an entry for mCurrentCityName, and newValue must lie
 * within that array, or the lookup throws.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.views.wheel.OnWheelChangedListener;
import com.syvodex.android.views.wheel.WheelView;

/**
 * 县区滚轮监听器
 * 
 */
class UpdateUserInfoAreaWheelListener implements OnWheelChangedListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoAreaWheelListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.mCurrentAreaName = activity.mAreaDatasMap.get(activity.mCurrentCityName)[newValue];
	}
}
