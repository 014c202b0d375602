/*
 * Captures ArrayList<QuestionOptionBean> as a Gson type token for a QuestionLoadTask's option
 * list.
 */
package com.syvodex.android.ui.fragment;

import com.syvodex.android.bean.QuestionOptionBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson解析需使用: keeps ArrayList<QuestionOptionBean> at runtime for GsonUtils.fromJsonList.
 */
class QuestionOptionListTypeToken extends TypeToken<ArrayList<QuestionOptionBean>> {

    /**
     * Only stored; the token's type argument is what Gson reads.
     */
    final PerdayQuestionFragment.QuestionLoadTask task;

    QuestionOptionListTypeToken(PerdayQuestionFragment.QuestionLoadTask task) {
        this.task = task;
    }
}
