/*
 * Public entry point forwarding session start and end to SessionManager; debugEnabled turns on
 * verbose logging in DataUploader and UploadCallback.
 */
package com.milevio.session;

import android.content.Context;

public class SessionTracker {
	public static boolean debugEnabled = false;
	private static final SessionManager sessionManager = new SessionManager();

	public static int startSession(Context context) {
		return SessionManager.startSession(context);
	}
	
	public static int endSession(Context context) {
		return SessionManager.endSession(context);
	}
}
