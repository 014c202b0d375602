/*
 * Updates the avatar on the main thread. Message 1 decodes the bitmap at the activity's local file
 * path and shows it in the photo view; other codes do nothing.
 */
package com.syvodex.android.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

class AvatarHandler extends Handler {

		final PersonalCenterActivity activity;

		AvatarHandler(PersonalCenterActivity personalCenterActivity) {
			super();
			activity = personalCenterActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// decodeFile returns null when the file can't be decoded, and that clears the
					// image.
					Bitmap bmp = BitmapFactory.decodeFile(activity.localFile.getPath());
					activity.photo.setImageBitmap(bmp);
					break;
				default:
					break;
			}
		}
	}
