/*
 * Pull-to-refresh step. It stamps the header with the current local time, resets pagenum to 1 and
 * reloads, so paging restarts from the first page.
 */
package com.syvodex.android.ui.activity;

import java.util.Date;

class RefreshRunnable implements Runnable {

		final KuaiBoPushListActivity activity;

		RefreshRunnable(KuaiBoPushListActivity pushListActivity) {
			super();
			activity = pushListActivity;
		}

		@Override
		public void run() {
			// refresh data
			activity.mRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
			activity.pagenum = 1;
			activity.initData();
		}
	}
