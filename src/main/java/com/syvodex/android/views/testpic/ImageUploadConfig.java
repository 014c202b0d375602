/*
 * Keeps a directory path under external storage as a static string set when the class loads.
 */
package com.syvodex.android.views.testpic;

import android.os.Environment;

/**
 * 上传前压缩后的图片存放的目录，文件名为 原文件名 + ".JPEG"
 */
public class ImageUploadConfig {
	public static String filePrefix = Environment.getExternalStorageDirectory().getPath() + "/pp/sofa/upload/";
}
