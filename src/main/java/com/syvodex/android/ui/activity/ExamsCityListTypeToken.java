/*
 * Gson type token for a List of CityBean, keeping the generic element type at runtime so Gson can
 * parse city lists.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.CityBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析需使用
 * 
 */
class ExamsCityListTypeToken extends TypeToken<List<CityBean>> {
    final ExamsActivity.LoadPapersTask task;

    ExamsCityListTypeToken(ExamsActivity.LoadPapersTask task) {
        this.task = task;
    }
}
