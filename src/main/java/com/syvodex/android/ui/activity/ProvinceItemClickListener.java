package com.syvodex.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

		final SetPositionActivity activity;

		ProvinceItemClickListener(SetPositionActivity setPositionActivity) {
			super();
			activity = setPositionActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Picking a province empties city and district, since both belonged to the old
			// province. It stores the name under tags_string4 and reloads cities after
			// provinceCode is updated.
			String keyWord = activity.pList.get(arg2).getLocationName()
					.trim();

			activity.provinceCode = activity.pList.get(arg2).getLocationId()
					.trim();
			activity.province.setText(keyWord);
			activity.city.setText("");
			activity.district.setText("");
			activity.mBaseSpUtils.putString("tags_string4", keyWord);
			activity.initCity();
			activity.popupWindop.dismiss();
		}

	}
