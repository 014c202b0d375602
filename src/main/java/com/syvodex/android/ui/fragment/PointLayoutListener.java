package com.syvodex.android.ui.fragment;

import android.view.ViewTreeObserver;

/**
 * Measures the spacing of the banner dots once they have been laid out.
 */
class PointLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TempPushNewsFragment fragment;

    PointLayoutListener(TempPushNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // 移除监听
        fragment.llPointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Spacing needs at least two dots; with one banner mPointWidth keeps its value.
        if (fragment.viewPagerList.size() > 1) {
            fragment.mPointWidth = fragment.llPointGroup.getChildAt(1).getLeft()
                    - fragment.llPointGroup.getChildAt(0).getLeft();
        }
    }
}
