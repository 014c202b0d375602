/*
 * Confirm button of the update dialog. It downloads the update when update info is present,
 * otherwise installs from the local install path, and closes the dialog either way.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

class UpdateClickListener implements View.OnClickListener {

		final MainActivity activity;
		private final AppUpdateInfo info;
		private final AppUpdateInfoForInstall infoForInstall;

		UpdateClickListener(MainActivity mainActivity, AppUpdateInfo appUpdateInfo,
                            AppUpdateInfoForInstall appUpdateInfoForInstall) {
			super();
			activity = mainActivity;
			info = appUpdateInfo;
			infoForInstall = appUpdateInfoForInstall;
		}

		@Override
		public void onClick(View v) {
			// info takes priority. When info is null, infoForInstall must be non-null, or
			// getInstallPath throws before the dialog closes.
			if (null != info) {
				// Download progress goes to a new instance of the activity's inner
				// UpdateDownloadCallback.
				BDAutoUpdateSDK.cpUpdateDownload(activity,
						info, activity.new UpdateDownloadCallback());
			} else {
				BDAutoUpdateSDK.cpUpdateInstall(
						activity.getApplicationContext(),
						infoForInstall.getInstallPath());
			}
			activity.dlg.cancel();

		}
	}
