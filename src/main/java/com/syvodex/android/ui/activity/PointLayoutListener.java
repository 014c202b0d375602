/*
 * Measures the gap between the first two indicator dots after layout and stores it in mPointWidth.
 * The listener removes itself first, so this runs once.
 */
package com.syvodex.android.ui.activity;

import android.view.ViewTreeObserver;

class PointLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		final NewLauncherActivity activity;

		PointLayoutListener(NewLauncherActivity newLauncherActivity) {
			super();
			activity = newLauncherActivity;
		}

		@Override
		public void onGlobalLayout() {
			// 移除监听
			activity.llPointGroup.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);

			// It needs at least two dots. For example, dots with left edges 0 and 30 give 30; with
			// one page mPointWidth is left as it was.
			if (activity.homePages.size() > 1) {
				// 第一个点，第二个点 - 第一个点，就代表那两个点的距离
				activity.mPointWidth = activity.llPointGroup.getChildAt(1).getLeft()
						- activity.llPointGroup.getChildAt(0).getLeft();
			}

		}
	}
