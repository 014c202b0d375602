/*
 * Handles the delayed BACKPRESSED message by resetting the activity's isExit flag to false after a
 * back press; other codes do nothing.
 */
package com.syvodex.android.ui.activity;

import android.os.Handler;
import android.os.Message;

class ChannelHandler extends Handler {

		final ChannelActivity activity;

		ChannelHandler(ChannelActivity channelActivity) {
			super();
            activity = channelActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ChannelActivity.BACKPRESSED:
				activity.isExit = false;
				break;
			}
		}
	}
