/*
 * When the province popup closes, the province field's background returns to the join_tv_close
 * drawable; city and district have matching listeners.
 */
package com.syvodex.android.ui.activity;

import android.widget.PopupWindow;

import com.syvodex.android.ui.R;

class ProvinceDismissListener implements PopupWindow.OnDismissListener {

		final SetPositionActivity activity;

		ProvinceDismissListener(SetPositionActivity setPositionActivity) {
			super();
			activity = setPositionActivity;
		}

		@Override
		public void onDismiss() {
			activity.province.setBackgroundResource(R.drawable.join_tv_close);
		}
	}
