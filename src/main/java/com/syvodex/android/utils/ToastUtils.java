/*
 * Shows short or long toasts through one shared Toast, so a new message replaces the text of the
 * one on screen instead of queuing behind it.
 */
package com.syvodex.android.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * Created on the first show and kept for later ones, along with the context passed on that
	 * first call.
	 */
	private static Toast toast;

	public static void showToast(Context context, CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			// Only the text changes here; the duration fixed when the toast was first made stays,
			// whichever method is called later.
			toast.setText(text);
		}
		toast.show();
	}

	public static void showToast(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	public static void showLongToast(Context context, CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showLongToast(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	public static void showToast(Context context, CharSequence text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showToast(Context context, int resId, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, duration);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	/**
	 * Hides the toast but keeps the instance, so the next show reuses it.
	 */
	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
