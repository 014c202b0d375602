/*
 * When the city popup closes, this puts the city field's background back to the join_tv_close
 * drawable.
 */
package com.syvodex.android.ui.activity;

import android.widget.PopupWindow;

import com.syvodex.android.ui.R;

class CityDismissListener implements PopupWindow.OnDismissListener {

		final SetPositionActivity activity;

		CityDismissListener(SetPositionActivity setPositionActivity) {
			super();
			activity = setPositionActivity;
		}

		@Override
		public void onDismiss() {
		activity.city.setBackgroundResource(R.drawable.join_tv_close);
		}
	}
