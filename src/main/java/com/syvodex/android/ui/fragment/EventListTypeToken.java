/*
 * Gson type token whose captured generic type is List<EventBean>; it also keeps a reference to the
 * EventsFragment.EventLoadTask passed in.
 */
package com.syvodex.android.ui.fragment;

import com.syvodex.android.bean.EventBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class EventListTypeToken extends TypeToken<List<EventBean>> {
	
    final EventsFragment.EventLoadTask task;

    EventListTypeToken(EventsFragment.EventLoadTask task) {
        this.task = task;
    }
}
