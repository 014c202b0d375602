/*
 * Load-more step for the reading list: it ends the footer refresh, then advances pagenum by one,
 * so initData runs with page 2 after page 1.
 */
package com.syvodex.android.ui.activity;

/**
 * 加载更多阅读任务
 * 
 */
class KuaiBoMyYueduLoadMoreRunnable implements Runnable {
    final KuaiBoMyYueduListActivity activity;

    KuaiBoMyYueduLoadMoreRunnable(KuaiBoMyYueduListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
        activity.mRefreshView.onFooterRefreshComplete();
        activity.pagenum=activity.pagenum+1;
        activity.initData();
	}
}
