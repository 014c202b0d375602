package com.syvodex.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syvodex.android.bean.PositionBean;

class CityItemClickListener implements AdapterView.OnItemClickListener {

		final SetPositionActivity activity;

		CityItemClickListener(SetPositionActivity setPositionActivity) {
			super();
			activity = setPositionActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Picking a city empties only the district. It stores the name under tags_string5 and
			// reloads districts after cityCode is updated.
			String keyWord = ((PositionBean) activity.cList.get(arg2)).getLocationName().trim();
			activity.cityCode = ((PositionBean) activity.cList.get(arg2)).getLocationId().trim();
			activity.city.setText(keyWord);
			activity.district.setText("");
			activity.mBaseSpUtils.putString("tags_string5", keyWord);
			activity.initDistrict();
			activity.popupWindowc.dismiss();
		}

	}
