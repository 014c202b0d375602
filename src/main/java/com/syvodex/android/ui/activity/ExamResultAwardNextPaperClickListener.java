/*
 * Dialog button that moves on to the next paper. It bumps pos by one, then starts PaperActivity
 * with the paper list and the new position. Finally it finishes the result screen and cancels the
 * dialog; pos 2, for example, opens position 3.
 */
package com.syvodex.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ExamResultAwardNextPaperClickListener implements View.OnClickListener {
    final ExamResultActivity activity;
    private final AlertDialog dlg;

    ExamResultAwardNextPaperClickListener(ExamResultActivity activity, AlertDialog dialog) {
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
