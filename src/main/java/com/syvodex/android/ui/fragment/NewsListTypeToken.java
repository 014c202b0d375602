package com.syvodex.android.ui.fragment;

import com.syvodex.android.bean.KuaiboNewsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps List<KuaiboNewsBean> so Gson can read the generic element type.
 */
class NewsListTypeToken extends TypeToken<List<KuaiboNewsBean>> {

    final TempPushNewsFragment.NewsListTask task;

    NewsListTypeToken(TempPushNewsFragment.NewsListTask task) {
        this.task = task;
    }
}
