/*
 * Avatar picker option that asks the activity to open the gallery and then dismisses the popup.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

class GalleryChooseClickListener implements View.OnClickListener {

		final PersonalCenterActivity.AvatarPickerPopup popup;

		GalleryChooseClickListener(PersonalCenterActivity.AvatarPickerPopup avatarPickerPopup) {
			super();
			popup = avatarPickerPopup;
		}

		@Override
		public void onClick(View v) {
			popup.activity.gallery();
			popup.dismiss();
		}
	}
