package com.syvodex.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 区县选择项点击监听器
 * 
 */
class DistrictItemClickListener implements AdapterView.OnItemClickListener {
	final SetPositionActivity activity;

	DistrictItemClickListener(SetPositionActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // position indexes dList directly, so the popup's adapter must show the same items in the
	    // same order.
	    String district = activity.dList.get(position).getLocationName().trim();
	    activity.district.setText(district);
	    activity.mBaseSpUtils.putString("tags_string6", district);
	    // Each pick replaces the tags with three entries: the tags_string4 value, that value
	    // joined with tags_string5, then the on-screen province, city and district joined.
	    activity.posList.clear();
	    activity.posList.add(activity.mBaseSpUtils.getString("tags_string4"));
	    activity.posList.add(activity.mBaseSpUtils.getString("tags_string4")+activity.mBaseSpUtils.getString("tags_string5"));
	    activity.posList.add(activity.province.getText().toString()+activity.city.getText().toString()+district);
	    activity.popupWindowd.dismiss();
    }
}
