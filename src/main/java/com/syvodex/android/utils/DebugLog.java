/*
 * Prints messages to standard output only when the debug flag was set at class load.
 */
package com.syvodex.android.utils;

import com.syvodex.android.constants.ApiConstants;

public class DebugLog {
	/**
	 * Read once when the class loads.
	 */
	private static boolean DEBUG = ApiConstants.DEBUG_MODE;

	public static void log(String message) {
		if (DEBUG) {
			System.out.println(message);
		}
	}

	public static void log(String prefix, String message) {
		if (DEBUG) {
			System.out.println(prefix + message);
		}
	}

}
