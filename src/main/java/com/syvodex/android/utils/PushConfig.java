/*
 * Holds string keys and action names for push messages, resolves relative content paths against a
 * base, and builds the image-loading options used to show notification images. Each options method
 * returns a new options object, and the two differ only in the placeholder drawable shown while
 * loading, for an empty address or on failure.
 */
package com.syvodex.android.utils;

import android.graphics.Bitmap;

import com.syvodex.android.ui.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PushConfig {
	/**
	 * Mutable and shared by every caller in the process.
	 */
	public static String lastValue = "";

	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
	public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
	protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";

	public static final String MESSAGE_KEY = "message";
	public static final String CONTENT_KEY = "content";
	public static final String METHOD_KEY = "method";

	public static final String ERROR_CODE_KEY = "errcode";
	protected static final String ACCESS_TOKEN_KEY = "access_token";

	public static final String TAG = "PushDemoActivity";

	public static String resolveUrl(String content, String baseContentUrl) {
		if (null != content && !"".equals(content) && !"null".equals(content)) {
			if (!content.startsWith("http://") && !content.startsWith("https://")) {
				content = baseContentUrl + content;
			}
		} else {
			content = "";
		}
		return content;

	}

	/**
	 * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha.
	 * IN_SAMPLE_INT shrinks images by a whole-number factor while decoding, and the displayer
	 * fades each image in over 100 ms.
	 */
	public static DisplayImageOptions defaultDisplayOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_notify)
				.showImageForEmptyUri(R.drawable.icon_notify)
				.showImageOnFail(R.drawable.icon_notify).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
	}
	
	/**
	 * Same settings as defaultDisplayOptions, with the home placeholder drawable.
	 */
	public static DisplayImageOptions homeDisplayOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_notify_home)
				.showImageForEmptyUri(R.drawable.icon_notify_home)
				.showImageOnFail(R.drawable.icon_notify_home).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
	}
}
