/*
 * Avatar picker option that calls the activity's photo() action and then dismisses the popup, in
 * the same order as the gallery option.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

class PhotoChooseClickListener implements View.OnClickListener {

		final PersonalCenterActivity.AvatarPickerPopup popup;

		PhotoChooseClickListener(PersonalCenterActivity.AvatarPickerPopup avatarPickerPopup) {
			super();
			popup = avatarPickerPopup;
		}

		@Override
		public void onClick(View v) {
			popup.activity.photo();
			popup.dismiss();
		}
	}
