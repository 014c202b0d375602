package com.syvodex.android.ui.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 地址确认按钮点击监听器
 */
class EventsRegistAreaConfirmClickListener implements View.OnClickListener {
    final EventsRegistActivity activity;
	private final AlertDialog dialog;

	EventsRegistAreaConfirmClickListener(EventsRegistActivity activity, AlertDialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        int pCurrent = activity.wvProvince.getCurrentItem();
        int cCurrent = activity.wvCity.getCurrentItem();
        int aCurrent = activity.wvArea.getCurrentItem();
        // Lookups chain: the province name keys the city map and the city name keys the area map,
        // so the wheels must hold matching lists.
        activity.mCurrentProvinceName = activity.mProvinceDatas[pCurrent];
		String[] cities = activity.mCitisDatasMap.get(activity.mCurrentProvinceName);
        activity.mCurrentCityName = cities == null ? "" : cities[cCurrent];
		String[] areas = activity.mAreaDatasMap.get(activity.mCurrentCityName);
        // Each wheel index must lie within its array, or this throws before the dialog closes. A
        // province without cities or a city without areas gives an empty name, as its wheel shows.
        activity.mCurrentAreaName = areas == null ? "" : areas[aCurrent];
        activity.etProvince.setText(activity.mCurrentProvinceName);
        activity.etCity.setText(activity.mCurrentCityName);
        activity.etDistrict.setText(activity.mCurrentAreaName);
		this.dialog.cancel();
	}
}
