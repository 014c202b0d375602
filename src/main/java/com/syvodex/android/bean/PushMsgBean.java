/*
 * Read-only holder of one pushed message's fields, all kept as strings, send time and batch flag
 * included; with no setters or constructor, its fields can only be filled by reflective parsing.
 */
package com.syvodex.android.bean;

/**
 * 百度推送的透传消息（JSON），batch 为 "1" 时是快播
 */
public class PushMsgBean {
	private String batch;
	private String senderName;
	private String content;
	private String htmlUrl;
	private String messageId;
	private String sendTime;
	private String theme;

	public String getBatch() {
		return batch;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getContent() {
		return content;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getTheme() {
		return theme;
	}
}
