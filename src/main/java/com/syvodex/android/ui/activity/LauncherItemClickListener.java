/*
 * Routes a tap on a launcher grid item by its icon resource rather than its position. Most icons
 * open MainActivity with a fragment code and finish the launcher. The people icon opens the
 * personal center when a user code is stored, and the login screen otherwise.
 */
package com.syvodex.android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvodex.android.ui.R;

class LauncherItemClickListener implements AdapterView.OnItemClickListener {

		final NewLauncherActivity activity;

		LauncherItemClickListener(NewLauncherActivity newLauncherActivity) {
			super();
			activity = newLauncherActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
			// LeftOpen is written as 2 before the switch, so it is set for every tap, including
			// the people icon and unlisted icons.
			activity.mBaseSpUtils.putInt("LeftOpen", 2);
			Intent it = new Intent(activity, MainActivity.class);
			// Because it matches on the icon id, routing stays correct if items are reordered. An
			// icon not listed here does nothing.
			switch (activity.items.get(position).getICON()) {
				case R.drawable.icon_launcher_allpush:
					it.putExtra("LAUNCHER_WHICH_FRAGMENT", 12);
					activity.startNewAty(it);
					activity.finish();
					break;
				case R.drawable.icon_launcher_event:
					it.putExtra("LAUNCHER_WHICH_FRAGMENT", 8);
					activity.startNewAty(it);
					activity.finish();
					break;
				case R.drawable.icon_launcher_people:
					final String name = activity.mBaseSpUtils.getString("edu_user_code");
					// TextUtils.isEmpty treats null and "" alike as logged out. This branch does
					// not finish the launcher, so back returns to it.
					if (!TextUtils.isEmpty(name)) {
						Intent intent = new Intent(activity.mBaseActivity, PersonalCenterActivity.class);
						activity.startActivity(intent);
					} else {
						//启动登录页面
						Intent newintent = new Intent(activity.mBaseActivity, LoginActivity.class);
						newintent.putExtra("tag", 1);
						activity.startNewAty(newintent);
					}
					break;
				case R.drawable.icon_launcher_question:
					it.putExtra("LAUNCHER_WHICH_FRAGMENT", 11);
					activity.startNewAty(it);
					activity.finish();
					break;
				case R.drawable.icon_more_app:
					it.putExtra("LAUNCHER_WHICH_FRAGMENT", 10);
					activity.startNewAty(it);
					activity.finish();
					break;
				default:
					break;
			}

		}
	}
