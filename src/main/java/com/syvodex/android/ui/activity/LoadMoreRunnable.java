/*
 * Ends the footer's loading state, then moves pagenum to the next page and reloads, so initData
 * requests the incremented page.
 */
package com.syvodex.android.ui.activity;

class LoadMoreRunnable implements Runnable {

		final KuaiBoPushListActivity activity;

		LoadMoreRunnable(KuaiBoPushListActivity pushListActivity) {
			super();
			activity = pushListActivity;
		}

		@Override
		public void run() {
			// load more data
			activity.mRefreshView.onFooterRefreshComplete();
			activity.pagenum++;
			activity.initData();
		}
	}
