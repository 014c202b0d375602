/*
 * Ends a pull-up load by collapsing the footer, advancing pageNum by one and reloading through
 * initData.
 */
package com.syvodex.android.ui.fragment;

/**
 * 上拉加载：收起底部，加载下一页
 */
class FooterRefreshTask implements Runnable {

    final TempPushNewsFragment fragment;

    FooterRefreshTask(TempPushNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.ptrvRefresh.onFooterRefreshComplete();
        fragment.pageNum++;
        fragment.initData();
    }
}
