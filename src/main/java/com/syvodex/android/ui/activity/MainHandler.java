/*
 * Handles MainActivity's exit messages: code 0 resets the isExit flag and code 1 exits the app
 * through the application instance. Other codes are ignored.
 */
package com.syvodex.android.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.syvodex.android.app.DemoApplication;

class MainHandler extends Handler {

		final MainActivity activity;

		MainHandler(MainActivity mainActivity) {
			super();
			activity = mainActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

				activity.isExit = false;
			} else if (1 == msg.what) {
                DemoApplication.getInstance().exitApp();
			}
		}
	}
