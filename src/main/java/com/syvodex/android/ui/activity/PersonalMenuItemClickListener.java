/*
 * Routes taps on the personal center menu by list position. Entry 0 opens user info and entry 1
 * the reading list, each only when a user code is stored, falling back to the login screen. Entry
 * 2 logs out and exits.
 */
package com.syvodex.android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvodex.android.app.DemoApplication;
import com.syvodex.android.db.UserDataManager;

class PersonalMenuItemClickListener implements
			AdapterView.OnItemClickListener {

		final PersonalCenterActivity activity;

		PersonalMenuItemClickListener(
				PersonalCenterActivity personalCenterActivity) {
			super();
			activity = personalCenterActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			// Used by entries 0 and 2; entry 1 and both login fallbacks build their own intents.
			Intent intent = new Intent();
			switch (position) {
			case 0:

				// A null or empty edu_user_code counts as logged out.
				String name = activity.mBaseSpUtils.getString("edu_user_code");
				if (!TextUtils.isEmpty(name)) {

					intent.setClass(activity.mBaseActivity,
							UserInfoActivity.class);
					activity.startActivity(intent);
				} else {
					// 启动登录页面
					Intent newintent = new Intent(activity.mBaseActivity,
							LoginActivity.class);
					newintent.putExtra("tag", 1);
					activity.startNewAty(newintent);
				}
				break;
			case 1:
				String names = activity.mBaseSpUtils.getString("edu_user_code");
				if (!TextUtils.isEmpty(names)) {
					Intent intentRead = new Intent(activity.mBaseActivity,
							KuaiBoMyYueduListActivity.class);
					activity.startNewAty(intentRead);
				} else {
					// 启动登录页面
					Intent newintent = new Intent(activity.mBaseActivity,
							LoginActivity.class);
					newintent.putExtra("tag", 1);
					activity.startNewAty(newintent);
				}
				break;
			case 2:
				// Logout blanks the stored user code and clears the stored user info and records,
				// so later edu_user_code checks find no user.
				activity.mBaseSpUtils.putString("edu_user_code", "");
                UserDataManager userDataManager = new UserDataManager(activity);
                userDataManager.clearUserInfo();
                userDataManager.clearUserRecords();
				intent.setClass(activity.mBaseActivity, LoginActivity.class);
				intent.putExtra("tag", 1);
				activity.startActivity(intent);
				DemoApplication.getInstance().exitApp();
				break;
			default:
				break;
			}
		}
	}
