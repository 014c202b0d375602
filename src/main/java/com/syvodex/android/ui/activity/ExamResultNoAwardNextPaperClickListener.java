/*
 * Dialog button that goes on to the next paper. The activity's pos grows by one and PaperActivity
 * starts with the paper list and the new position; pos 4, for example, opens position 5. It then
 * finishes the result screen and cancels the dialog.
 */
package com.syvodex.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ExamResultNoAwardNextPaperClickListener implements View.OnClickListener {
    final ExamResultActivity activity;
    private final AlertDialog dlg;

    ExamResultNoAwardNextPaperClickListener(ExamResultActivity activity, AlertDialog dialog) {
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
