/*
 * Returns to NewLauncherActivity from the left menu and closes the hosting activity.
 */
package com.syvodex.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.syvodex.android.ui.activity.NewLauncherActivity;

class LeftHomeClickListener implements View.OnClickListener {

	final LeftFragment fragment;

	LeftHomeClickListener(LeftFragment leftFragment) {
		fragment = leftFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.mActivity, NewLauncherActivity.class));
		// Finishing after the start means this activity does not stay under the launcher.
		fragment.mActivity.finish();
	}
}
