/*
 * Gson type token for a List of ExamBean; subclassing TypeToken keeps the generic element type at
 * runtime so Gson can parse paper topics.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.ExamBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析需使用
 * 
 */
class TotalTopicsListTypeToken extends TypeToken<List<ExamBean>> {
    final TotalTopicsActivity.LoadPaperTask task;

    TotalTopicsListTypeToken(TotalTopicsActivity.LoadPaperTask task) {
        this.task = task;
    }
}
