package com.syvodex.android.utils;

import com.syvodex.android.constants.ApiConstants;

public class DebugLog {
	/**
	 * Copied from ApiConstants.DEBUG_MODE once, when the class loads.
	 */
	private static boolean DEBUG = ApiConstants.DEBUG_MODE;

	public static void log(String paramString) {
		if (DEBUG) {
			System.out.println(paramString);
		}
	}

	public static void log(String paramString1, String paramString2) {
		if (DEBUG) {
			System.out.println(paramString1 + paramString2);
		}
	}

}
