/*
 * A ProgressDialog with a static create factory and a String setMessage that forwards to the
 * CharSequence version.
 */
package com.syvodex.android.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	/**
	 * Only constructs the dialog; the caller sets the message and shows it.
	 */
	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}

	public void setMessage(String message) {
		super.setMessage(message);
	}
}
