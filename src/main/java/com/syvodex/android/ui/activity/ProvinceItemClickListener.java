/*
 * Applies a province chosen in the popup. It keeps the trimmed code, shows the name, saves it
 * under tags_string4, reloads cities for the new code and closes the popup.
 */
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
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String keyWord = activity.pList.get(position).getLocationName()
					.trim();

			activity.provinceCode = activity.pList.get(position).getLocationId()
					.trim();
			activity.province.setText(keyWord);
			// City and district both depend on the province, so both are blanked before initCity
			// runs.
			activity.city.setText("");
			activity.district.setText("");
			activity.mBaseSpUtils.putString("tags_string4", keyWord);
			activity.initCity();
			activity.popupWindop.dismiss();
		}

	}
