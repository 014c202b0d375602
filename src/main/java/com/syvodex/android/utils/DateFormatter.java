/*
 * Formats a millisecond epoch time as text in the default time zone and locale, one pattern per
 * method. Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.syvodex.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

	public static String formatDotDate(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		return formatter.format(new Date(time));
	}

	public static String formatTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(new Date(time));
	}

	public static String formatDateTime(long time) {
		// Two spaces separate date and time, so the output has the shape "2020-01-02  13:05".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		return formatter.format(new Date(time));
	}

	public static String formatDate(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(time));
	}

	public static String formatMonthDay(long time) {

		SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
		return formatter.format(new Date(time));
	}
}
