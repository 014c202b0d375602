/*
 * Read-only pair of strings; read is text, so callers compare it with "1" or "0", not a boolean.
 */
package com.syvodex.android.bean;

/**
 * 签收情况中的一个用户：userRealName 和 read（"1" 已读，"0" 未读）
 */
public class QiandaoUserBean {
	private String userRealName;
	private String read;

	public String getUserRealName() {
		return userRealName;
	}

	public String getRead() {
		return read;
	}
}
