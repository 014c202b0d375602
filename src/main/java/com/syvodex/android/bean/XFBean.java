/*
 * Immutable title and link pair; XFListAdapter displays only the title, leaving url to getUrl
 * callers.
 */
package com.syvodex.android.bean;

/**
 * 消防办列表项：标题和网址
 */
public class XFBean {

	private String title;
	private String url;

	public XFBean(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
