/*
 * Continue button in a result dialog. It raises pos by one and opens PaperActivity with the paper
 * list and that position, so pos 0 leads to position 1. It then finishes this screen and cancels
 * the dialog.
 */
package com.syvodex.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * 继续答题按钮点击监听器
 */
class ExamResultNextPaperClickListener implements View.OnClickListener {
    final ExamResultActivity activity;
	private final AlertDialog dlg;

	ExamResultNextPaperClickListener(ExamResultActivity activity, AlertDialog dialog) {
        this.activity = activity;
		this.dlg = dialog;
	}

	@Override
	public void onClick(View v) {
        activity.pos = activity.pos + 1;
        Intent intent = new Intent(activity, PaperActivity.class);
        intent.putExtra("PaperBean", activity.mPaperList);
        intent.putExtra("POSITION", activity.pos);
        activity.startActivity(intent);
        activity.finish();
		this.dlg.cancel();
	}
}
