/*
 * Ends a pull-down refresh: the header collapses with the current local time as its last-updated
 * line, then pageNum returns to 1 and initData reloads.
 */
package com.syvodex.android.ui.fragment;

import java.util.Date;

/**
 * 下拉刷新：收起头部，回到第一页重新加载
 */
class HeaderRefreshTask implements Runnable {

    final TempPushNewsFragment fragment;

    HeaderRefreshTask(TempPushNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.ptrvRefresh.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
        fragment.pageNum = 1;
        fragment.initData();
    }
}
