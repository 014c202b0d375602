/*
 * Immutable pair of a sign-in date and its signed marker, both strings, set once by the
 * constructor.
 */
package com.syvodex.android.bean;

/**
 * 本地签到记录 (date: yyyy-MM-dd)
 */
public class SignInBean {

	private String date;
	private String signed;

	public SignInBean(String date, String signed) {
		this.date = date;
		this.signed = signed;
	}

	public String getDate() {
		return date;
	}

	public String getSigned() {
		return signed;
	}
}
