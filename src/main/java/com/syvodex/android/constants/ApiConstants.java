/*
 * Public, non-final statics, so any code can reassign these settings while the app runs.
 */
package com.syvodex.android.constants;

import android.os.Environment;

public class ApiConstants {

	public static boolean DEBUG_MODE = false;

	/**
	 * 头像保存目录（外部存储）
	 */
	public static String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/xiaofang/photo";
}
