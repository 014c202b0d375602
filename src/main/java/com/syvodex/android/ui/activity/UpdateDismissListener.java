/*
 * Dismiss button of the update dialog. It closes the dialog and stores isUpdate as false;
 * WelcomeActivity sets it back to true on each launch.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

class UpdateDismissListener implements View.OnClickListener {

		final MainActivity activity;

		UpdateDismissListener(MainActivity mainActivity) {
			super();
			activity = mainActivity;
		}

		@Override
		public void onClick(View v) {
			activity.dlg.cancel();

			activity.mSpUtils.putBoolean("isUpdate", false);

		}
	}
