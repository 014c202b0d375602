package com.syvodex.android.ui.fragment;

import com.syvodex.android.bean.PushNewsViewPagerBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps List<PushNewsViewPagerBean> so Gson can read the generic element type.
 */
class RotateImageListTypeToken extends TypeToken<List<PushNewsViewPagerBean>> {

    final TempPushNewsFragment.RotateImageTask task;

    RotateImageListTypeToken(TempPushNewsFragment.RotateImageTask task) {
        this.task = task;
    }
}
