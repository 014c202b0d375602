/*
 * Whenever the district popup is dismissed, this resets the district field's background to the
 * join_tv_close drawable, as the province and city listeners do.
 */
package com.syvodex.android.ui.activity;

import android.widget.PopupWindow;

import com.syvodex.android.ui.R;

class DistrictDismissListener implements
			PopupWindow.OnDismissListener {

		final SetPositionActivity activity;

		DistrictDismissListener(SetPositionActivity setPositionActivity) {
			super();
			activity = setPositionActivity;
		}

		@Override
		public void onDismiss() {
			activity.district.setBackgroundResource(R.drawable.join_tv_close);

		}

	}
