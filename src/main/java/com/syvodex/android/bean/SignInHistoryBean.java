package com.syvodex.android.bean;

/**
 * 服务器返回的签到记录 (Gson: signDate, yyyy-MM-dd)
 */
public class SignInHistoryBean {

	private String signDate;

	public String getSignDate() {
		return signDate;
	}
}
