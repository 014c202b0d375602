package com.syvodex.android.utils;

import android.util.Log;

/**
 * Debug logs; a null message is logged as "null".
 */
public class LogUtils {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void print(String tag, String msg) {
		log(tag, msg);
	}

	public static void d(String tag, String msg) {
		log(tag, msg);
	}
}
