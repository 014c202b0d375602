/*
 * Gson type token for a List of CityBean; subclassing TypeToken keeps the element type at runtime
 * for parsing city data.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.CityBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析需使用
 * 
 */
class ExamsPapersCityListTypeToken extends TypeToken<List<CityBean>> {
    final ExamsActivity.LoadPapersTask task;

    ExamsPapersCityListTypeToken(ExamsActivity.LoadPapersTask task) {
        this.task = task;
    }
}
