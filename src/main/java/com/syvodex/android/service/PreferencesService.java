package com.syvodex.android.service;

/**
 * Declared as a field only; PrefsStore keeps the preferences.
 */
public class PreferencesService {
}
