/*
 * Save-button handler: it shows the loading dialog, then runs ClipSaveRunnable on a new thread so
 * clipping and saving happen off the click.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

/**
 * 保存点击监听器
 */
class ClipSaveClickListener implements View.OnClickListener {
    final ClipActivity activity;

    ClipSaveClickListener(ClipActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.loadingDialog.show();
		new Thread(new ClipSaveRunnable(this)).start();
	}
}
