/*
 * Commit-button handler for the edit-password screen; each click simply calls commitMethod on the
 * activity, which does the work.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

/**
 * 提交点击监听器
 */
class EditPasswordCommitClickListener implements View.OnClickListener {
    final EditPasswordActivity activity;

    EditPasswordCommitClickListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.commitMethod();
	}
}
