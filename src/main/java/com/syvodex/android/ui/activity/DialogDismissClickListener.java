package com.syvodex.android.ui.activity;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

		final PersonalCenterActivity.AvatarPickerPopup popup;

		DialogDismissClickListener(PersonalCenterActivity.AvatarPickerPopup avatarPickerPopup) {
			super();
			popup = avatarPickerPopup;
		}

		/**
		 * Closes the avatar picker popup; the avatar, disabled while the popup is open, can be
		 * tapped again.
		 */
		@Override
		public void onClick(View v) {
			popup.dismiss();
			popup.activity.photo.setEnabled(true);
		}
	}
