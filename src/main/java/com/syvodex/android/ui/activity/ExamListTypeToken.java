/*
 * Captures the generic type List<ExamBean> so Gson can parse a JSON array into a typed list. The
 * task reference is only stored here.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.ExamBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ExamListTypeToken extends TypeToken<List<ExamBean>> {

		final PaperActivity.LoadPaperTask task;

		ExamListTypeToken(PaperActivity.LoadPaperTask loadPaperTask) {
			super();
			task = loadPaperTask;

		}
	}
