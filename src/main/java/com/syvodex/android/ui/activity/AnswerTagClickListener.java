/*
 * Forwards a click to a partner view stored in the clicked view's tag under a resource id key, so
 * tapping one view acts as tapping the other.
 */
package com.syvodex.android.ui.activity;

import android.view.View;

import com.syvodex.android.ui.R;

class AnswerTagClickListener implements View.OnClickListener {

		final PaperActivity.AnswerAdapter adapter;

		AnswerTagClickListener(PaperActivity.AnswerAdapter answerAdapter) {
			super();
			adapter = answerAdapter;
		}

		@Override
		public void onClick(View v) {
			((View) v.getTag(R.id.abs__action_bar)).performClick();
		}
	}
