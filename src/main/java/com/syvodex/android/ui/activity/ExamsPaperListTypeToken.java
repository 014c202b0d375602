/*
 * Gson type token for a List of PaperBean; the subclass keeps the generic element type at runtime
 * so Gson can parse paper lists.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.PaperBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析需使用
 * 
 */
class ExamsPaperListTypeToken extends TypeToken<List<PaperBean>> {
    final ExamsActivity.LoadPapersTask task;

    ExamsPaperListTypeToken(ExamsActivity.LoadPapersTask task) {
        this.task = task;
    }
}
