package com.syvodex.android.utils;

import android.graphics.Bitmap;

import com.syvodex.android.ui.R;
import com.b.a.b.a.d;
import com.b.a.b.c.b_2;
import com.b.a.b.c_2;

public class PushConfig {
	/**
	 * Mutable and shared by the whole process; starts empty.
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
			if (!content.startsWith("http://")) {
				String gotUrl = baseContentUrl + content;
				content = gotUrl;
			}
		} else {
			content = "";
		}
		return content;

	}

	/**
	 * Every drawable slot in the chain uses icon_notify.
	 */
	public static c_2 defaultDisplayOptions() {
		return new c_2.a_2()
				.b(R.drawable.icon_notify)
				.c(R.drawable.icon_notify)
				.d(R.drawable.icon_notify).b(true)
				.c(true).d(true)
				.a(d.IN_SAMPLE_INT)
				.a(Bitmap.Config.RGB_565)
				.d(true).a(true)
				.a(new b_2(100))
				.d();
	}
	
	/**
	 * Same chain as defaultDisplayOptions, but with icon_notify_home.
	 */
	public static c_2 homeDisplayOptions() {
		return new c_2.a_2()
				.b(R.drawable.icon_notify_home)
				.c(R.drawable.icon_notify_home)
				.d(R.drawable.icon_notify_home).b(true)
				.c(true).d(true)
				.a(d.IN_SAMPLE_INT)
				.a(Bitmap.Config.RGB_565)
				.d(true).a(true)
				.a(new b_2(100))
				.d();
	}
}
