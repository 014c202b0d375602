/*
 * Sets up process-wide state at start-up: it keeps a static handle to itself, initialises the
 * shared ImageLoader with its default configuration, and registers itself for activity lifecycle
 * callbacks. Each created activity is added to a list and removed when destroyed, which lets
 * exitApp finish every open screen and hasOtherScreen ask whether any other screen is still alive.
 */
package com.syvodex.android.app;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DemoApplication extends Application implements Application.ActivityLifecycleCallbacks {

	/**
	 * Set in onCreate; getInstance returns null before that has run.
	 */
	private static DemoApplication instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	public static DemoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭所有打开的页面（进程保留，退出登录后登录页已启动）
	 */
	public void exitApp() {
		// Iterates over a copy, so changes the lifecycle callbacks make to activities cannot
		// disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * 是否还有其他未关闭的页面
	 */
	public boolean hasOtherScreen(Activity activity) {
		for (Activity other : activities) {
			// Screens that have called finish but are not yet destroyed are still in the list, so
			// isFinishing keeps them from counting as open.
			if (other != activity && !other.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		addActivity(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
