/*
 * Keeps the paper activity's chosen-answer list in step with its check boxes. Each button carries
 * its AnswerBean as its tag, so checking adds that bean and unchecking removes it.
 */
package com.syvodex.android.ui.activity;

import android.widget.CompoundButton;

import com.syvodex.android.bean.AnswerBean;

class AnswerCheckedListener implements CompoundButton.OnCheckedChangeListener {

		final PaperActivity.AnswerAdapter adapter;

		AnswerCheckedListener(PaperActivity.AnswerAdapter answerAdapter) {
			super();
			adapter = answerAdapter;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
			// The adapter must tag every button with an AnswerBean, or this cast throws.
			AnswerBean answer = (AnswerBean) buttonView.getTag();
			if (isChecked) {
				adapter.activity.mAnswerBeanChooseList.add(answer);
			} else {
				adapter.activity.mAnswerBeanChooseList.remove(answer);
			}
		}
	}
