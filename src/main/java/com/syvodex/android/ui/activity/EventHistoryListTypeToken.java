/*
 * Gson type token for a List of EventBean; subclassing TypeToken keeps the generic element type
 * available at runtime for parsing.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.EventBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析需使用
 * 
 */
class EventHistoryListTypeToken extends TypeToken<List<EventBean>> {
    final EventHistoryActivity.LoadHistoryTask task;

    EventHistoryListTypeToken(EventHistoryActivity.LoadHistoryTask task) {
        this.task = task;
    }
}
