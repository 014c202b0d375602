/*
 * Main-thread handler for the launcher. Code 0 clears the exit flag, code 1 exits the whole app,
 * and code 2 moves the pager on by one page, wrapping to the first, then reposts itself to keep it
 * cycling.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.syvodex.android.app.DemoApplication;

@SuppressLint("HandlerLeak")
class LauncherHandler extends Handler {

		final NewLauncherActivity activity;

		LauncherHandler(NewLauncherActivity newLauncherActivity) {
			super();
			activity = newLauncherActivity;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
				//解锁退出
				case 0:
					activity.isExit = false;
					break;
				//锁定退出
				case 1:
					DemoApplication.getInstance().exitApp();
					break;
				case 2:
					int currentItem = activity.mViewPager.getCurrentItem();// 获取当前页面
					int newPosition;
					// With three pages, current item 2 equals size - 1, so the next page is 0;
					// current item 0 goes to 1.
					if (currentItem < activity.homePages.size() - 1) {
						// 推测下一个需要展示的页码
						newPosition = currentItem + 1;
					} else {
						// 滚动到第一张图片
						newPosition = 0;
					}
					activity.mViewPager.setCurrentItem(newPosition);// 设置当前的页
					// 重新设置下一次请求，模拟无限循环播放
					activity.handler.sendEmptyMessageDelayed(2, activity.TIME_INTERVAL);// 延迟发送消息，再实现循环
				default:
					break;
			}
		}
	}
