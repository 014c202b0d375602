package com.syvodex.android.ui.fragment;

import com.syvodex.android.bean.KuaiboMsgsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps List<KuaiboMsgsBean> so Gson can read the generic element type.
 */
class KuaiboListTypeToken extends TypeToken<List<KuaiboMsgsBean>> {

    final TempPushNewsFragment.KuaiboTask task;

    KuaiboListTypeToken(TempPushNewsFragment.KuaiboTask task) {
        this.task = task;
    }
}
