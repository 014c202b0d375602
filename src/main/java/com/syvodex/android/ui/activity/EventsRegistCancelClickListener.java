/*
 * Cancel-button handler for a dialog on the events-registration screen: a click only cancels the
 * given dialog and leaves the activity's address fields unchanged.
 */
package com.syvodex.android.ui.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消按钮点击监听器
 */
class EventsRegistCancelClickListener implements View.OnClickListener {
    final EventsRegistActivity activity;
	private final AlertDialog dialog;

	EventsRegistCancelClickListener(EventsRegistActivity activity, AlertDialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
