/*
 * Pull-to-refresh step for the reading list: it ends the header refresh with an updated-at label
 * showing the current local time, resets pagenum to 1 and reloads through initData.
 */
package com.syvodex.android.ui.activity;

import java.util.Date;

/**
 * 刷新阅读任务
 * 
 */
class KuaiBoMyYueduRefreshRunnable implements Runnable {
    final KuaiBoMyYueduListActivity activity;

    KuaiBoMyYueduRefreshRunnable(KuaiBoMyYueduListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
        activity.mRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
        activity.pagenum=1;
        activity.initData();
	}
}
