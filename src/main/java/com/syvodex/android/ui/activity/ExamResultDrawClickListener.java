/*
 * Handler for the practise-again button in a result dialog: it calls the activity's draw method
 * first and then cancels the dialog.
 */
package com.syvodex.android.ui.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 再练一组点击监听器
 */
class ExamResultDrawClickListener implements View.OnClickListener {
    final ExamResultActivity activity;
	private final AlertDialog dlg;

	ExamResultDrawClickListener(ExamResultActivity activity, AlertDialog dialog) {
        this.activity = activity;
		this.dlg = dialog;
	}

	@Override
	public void onClick(View v) {
        activity.draw();
		dlg.cancel();
	}
}
