/*
 * Applies a city picked from the popup list. It keeps the city's trimmed code, shows its name,
 * blanks the district and saves the name under tags_string5, then reloads districts and closes the
 * popup.
 */
package com.syvodex.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

		final SetPositionActivity activity;

		CityItemClickListener(SetPositionActivity setPositionActivity) {
			super();
			activity = setPositionActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String keyWord = activity.cList.get(position).getLocationName().trim();
			activity.cityCode = activity.cList.get(position).getLocationId().trim();
			activity.city.setText(keyWord);
			// The old district belonged to the previous city, so it is blanked before initDistrict
			// runs.
			activity.district.setText("");
			activity.mBaseSpUtils.putString("tags_string5", keyWord);
			activity.initDistrict();
			activity.popupWindowc.dismiss();
		}

	}
