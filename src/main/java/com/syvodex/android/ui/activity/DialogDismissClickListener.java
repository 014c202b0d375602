package com.syvodex.android.ui.activity;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

		final PersonalCenterActivity.AvatarPickerPopup popup;

		DialogDismissClickListener(PersonalCenterActivity.AvatarPickerPopup avatarPickerPopup) {
			super();
			popup = avatarPickerPopup;
		}

		/**
		 * Closes the avatar picker popup and does nothing else.
		 */
		@Override
		public void onClick(View v) {
			popup.dismiss();
		}
	}
