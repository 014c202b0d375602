/*
 * Gson type token for a List of KuaiboMsgsBean; subclassing TypeToken keeps the generic element
 * type at runtime so Gson can parse reading lists.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.KuaiboMsgsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析需使用
 * 
 */
class KuaiBoMyYueduListTypeToken extends TypeToken<List<KuaiboMsgsBean>> {
    final KuaiBoMyYueduListActivity.LoadReadListTask task;

    KuaiBoMyYueduListTypeToken(KuaiBoMyYueduListActivity.LoadReadListTask task) {
        this.task = task;
    }
}
