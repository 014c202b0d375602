package com.syvodex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;
import java.util.Set;

/**
 * Process-wide wrapper over the private preferences file "share_xinanquan". Every write uses
 * commit, which blocks the calling thread.
 */
public class PrefsStore {
	private static SharedPreferences prefs;
	private static PrefsStore instance;
	private static Context appContext;
	private static String prefsName = "share_xinanquan";

	/**
	 * Only the first call's Context is kept; later arguments are ignored.
	 */
	public static PrefsStore getInstance(Context c) {

		if (instance == null) {
			appContext = c;
			instance = new PrefsStore();
			prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return instance;
	}

	public void putAll(Map<String, String> map) {

		// All entries are written in a single commit.
		Editor editor = prefs.edit();
		Set<String> keySet = map.keySet();
		for (String key : keySet) {
			editor.putString(key, map.get(key));
		}
		editor.commit();
	}

	public String getString(String paramString) {
		// A missing key gives "".
		return prefs.getString(paramString, "");
	}

	public void putString(String paramString1, String paramString2) {
		Editor localEditor = prefs.edit();
		localEditor.putString(paramString1, paramString2);
		localEditor.commit();
	}

	/**
	 * Behaves exactly like getString.
	 */
	public String getString2(String paramString) {
		return prefs.getString(paramString, "");
	}

	public void putLong(String paramString, long paramLong) {
		Editor localEditor = prefs.edit();
		localEditor.putLong(paramString, paramLong);
		localEditor.commit();
	}

	public long getLong(String paramString) {
		// A missing key gives -1, so it can be told apart from a stored 0.
		long paramLong = prefs.getLong(paramString, -1);
		return paramLong;
	}

	public void putInt(String paramString, int paramInt) {
		Editor localEditor = prefs.edit();
		localEditor.putInt(paramString, paramInt);
		localEditor.commit();
	}

	public int getInt(String paramString) {
		// A missing key gives 0, the same as a stored 0.
		int i = prefs.getInt(paramString.toString(), 0);
		return i;
	}

	public boolean getBoolean(String paramString, boolean paramBoolean) {
		return prefs.getBoolean(paramString, paramBoolean);
	}

	public void putBoolean(String paramString, boolean paramBoolean) {
		Editor localEditor = prefs.edit();
		localEditor.putBoolean(paramString, paramBoolean);
		localEditor.commit();
	}

}
