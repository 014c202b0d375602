/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. getInstance must be
 * called before any other method, since it is the only place the preferences are opened. Every
 * write commits at once, so the value is on disk when the method returns.
 */
package com.syvodex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;
import java.util.Set;

public class PrefsStore {
	private static SharedPreferences prefs;
	private static PrefsStore instance;
	private static Context appContext;
	private static String prefsName = "share_xinanquan";

	/**
	 * Only the first call's context is used; later contexts are ignored.
	 */
	public static PrefsStore getInstance(Context c) {

		if (instance == null) {
			appContext = c;
			instance = new PrefsStore();
			prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return instance;
	}

	/**
	 * All entries go into one edit and one commit.
	 */
	public void putAll(Map<String, String> map) {

		Editor editor = prefs.edit();
		Set<String> keySet = map.keySet();
		for (String key : keySet) {
			editor.putString(key, map.get(key));
		}
		editor.commit();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putLong(String key, long value) {
		Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * A missing key gives -1, so a stored -1 cannot be told from no value.
	 */
	public long getLong(String key) {
		return prefs.getLong(key, -1);
	}

	public void putInt(String key, int value) {
		Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * A missing key gives 0, the same as a stored 0.
	 */
	public int getInt(String key) {
		return prefs.getInt(key.toString(), 0);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

}
