/*
 * Holds one global boolean switch, a public constant that is always true.
 */
package com.syvodex.android.ui;

/**
 * 应用全局开关
 */
public final class AppFlags {
	public static final boolean enabled = true;

}
