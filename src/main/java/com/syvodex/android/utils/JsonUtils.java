/*
 * Parses JSON text and reads values from org.json objects and arrays without throwing. Each reader
 * returns a fixed default (0, false, null or "") when the container is null, the key or index is
 * absent, or the value has the wrong type; a JSONException is printed and swallowed.
 */
package com.syvodex.android.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

	private JsonUtils() {
	}

	public static final int DEFAULT_INT = 0;
	public static final double DEFAULT_DOUBLE = 0;
	public static final boolean DEFAULT_BOOLEAN = false;

	/**
	 * Null or empty text returns null without trying to parse; malformed text also returns null.
	 */
	public static JSONObject parseObject(String jsonString) {

		JSONObject result = null;

		try {
			if (jsonString != null && jsonString.length() != 0) {
				result = new JSONObject(jsonString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static JSONArray parseArray(String jsonString) {

		JSONArray result = null;

		try {
			if (jsonString != null && jsonString.length() != 0) {
				result = new JSONArray(jsonString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * getInt also accepts a numeric string and truncates a fraction, so "12" gives 12 and 3.7
	 * gives 3; anything else gives 0.
	 */
	public static int optInt(JSONObject obj, String key) {

		int result = DEFAULT_INT;

		try {
			if (obj != null && obj.has(key)) {
				result = obj.getInt(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Defaults to a literal 0 rather than one of the constants above.
	 */
	public static long optLong(JSONObject obj, String key) {

		long result = 0;

		try {
			if (obj != null && obj.has(key)) {
				result = obj.getLong(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A null object, a missing key, a JSON null or a failed read gives "", never null.
	 */
	public static String optString(JSONObject obj, String key) {

		String result = "";

		try {
			if (obj != null && obj.has(key)) {
				String str = obj.getString(key);
				if (!obj.isNull(key)) {
					result = str;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * getBoolean also accepts the strings "true" and "false".
	 */
	public static boolean optBoolean(JSONObject obj, String key) {

		boolean result = DEFAULT_BOOLEAN;

		try {
			if (obj != null && obj.has(key)) {
				result = obj.getBoolean(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static double optDouble(JSONObject obj, String key) {

		double result = DEFAULT_DOUBLE;

		try {
			if (obj != null && obj.has(key)) {
				result = obj.getDouble(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A JSON null or a value that is not an object gives null.
	 */
	public static JSONObject optJSONObject(JSONObject obj, String key) {

		JSONObject result = null;

		try {
			if (obj != null && obj.has(key)) {
				result = obj.getJSONObject(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static JSONArray optJSONArray(JSONObject obj, String key) {

		JSONArray result = null;

		try {
			if (obj != null && obj.has(key)) {
				result = obj.getJSONArray(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A null array counts as empty, so a loop bounded by this runs zero times.
	 */
	public static int length(JSONArray jarray) {

		int result = 0;

		if (jarray != null) {
			result = jarray.length();
		}

		return result;
	}

	/**
	 * isNull is also true for an index outside the array, so an out-of-range index returns null
	 * instead of throwing.
	 */
	public static JSONObject getObjectAt(JSONArray jarray, int index) {

		JSONObject result = null;

		try {
			if (jarray != null && !jarray.isNull(index)) {
				result = jarray.getJSONObject(index);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A null array, an out-of-range index or a JSON null gives null, unlike optString, which gives
	 * "".
	 */
	public static String getStringAt(JSONArray jarray, int index) {

		String result = null;

		try {
			if (jarray != null && !jarray.isNull(index)) {
				String str = jarray.getString(index);
				if (!str.equals(JSONObject.NULL)) {
					result = str;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Gives 0 for a null array, an out-of-range index, a JSON null or a non-numeric value.
	 */
	public static int getIntAt(JSONArray jarray, int index) {

		int result = 0;

		try {
			if (jarray != null && !jarray.isNull(index)) {
				result = jarray.getInt(index);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static boolean getBooleanAt(JSONArray jarray, int index) {

		boolean result = false;

		try {
			if (jarray != null && !jarray.isNull(index)) {
				result = jarray.getBoolean(index);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
