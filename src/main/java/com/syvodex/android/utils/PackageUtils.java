package com.syvodex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageUtils {

	private static PackageManager packageManager;
	private static Context context;

	/**
	 * Replaces the static context and PackageManager on every call; each public method calls this
	 * first.
	 */
	private static void init(Context context) {
		PackageUtils.context = context;
		packageManager = PackageUtils.context.getPackageManager();
	}

	/**
	 * 判断某个app是否安装
	 * 
	 * @param packageName
	 *            包名
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {

		init(context);
		boolean appInstalled = false;
		// Linear scan of every installed package, matched case-insensitively. An empty list gives
		// false.
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			if (packageName.equalsIgnoreCase(packageInfo.packageName)) {
				appInstalled = true;
				break;
			} else {
				appInstalled = false;
			}
		}
		return appInstalled;
	}

	/**
	 * 根据包名，打开app
	 * 
	 * @param packageName
	 *            包名
	 */
	public static void launchPackage(Context context, String packageName) {

		init(context);
		// This returns null when the package has no launch activity or is not installed; then
		// nothing is opened.
		Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
		if (launchIntentForPackage != null) {
			context.startActivity(launchIntentForPackage);
		}
	}
}
