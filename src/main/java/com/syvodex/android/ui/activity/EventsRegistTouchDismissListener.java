/*
 * Touch handler that cancels the given dialog on any touch event. It returns false, so the touch
 * is not consumed and the view still gets its own handling.
 */
package com.syvodex.android.ui.activity;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸关闭监听器
 */
class EventsRegistTouchDismissListener implements View.OnTouchListener {
    final EventsRegistActivity activity;
	private final AlertDialog dialog;

	EventsRegistTouchDismissListener(EventsRegistActivity activity, AlertDialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		dialog.cancel();
		return false;
	}
}
