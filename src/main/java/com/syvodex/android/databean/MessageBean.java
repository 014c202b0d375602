/*
 * Holds one message as a Serializable record: subject, body, send time, sender and receiver
 * details, attachment and avatar URLs, tag, channel and three 0/1 flags that use YES and NO. The
 * three-argument constructor fills the sender id and channel id from stored preferences and blanks
 * the other text fields. MessageDao rebuilds stored rows with the no-argument constructor and the
 * setters.
 */
package com.syvodex.android.databean;

import com.syvodex.android.app.DemoApplication;
import com.syvodex.android.storage.PreferenceStore;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MessageBean implements Serializable {
	
	/**
	 * These are the values for the int flags isRead, isSend and isCollect; MessageDao's queries
	 * and deletes compare those columns to 1 and 0.
	 */
	public static final int YES = 1;
	public static final int NO = 0;
	
	private static final long serialVersionUID = 1L;
	@Expose
	private String theme;//消息主题
	@Expose
	private String content;//消息内容
	@Expose
	private long sendTime;//发信时间
	@Expose
	private String senderId;//发信人id
	@Expose
	private String senderName;//发信人名称
	/**
	 * MessageDao neither writes nor reads this field, so beans loaded from the database have it
	 * null.
	 */
	@Expose
	private String receiveName;//收信人名称
	@Expose
	private String attachmentUrl;//附件url
	@Expose
	private int isRead;//是否已阅读1=yes;0=no;
	/**
	 * Both constructors leave this at 0; MessageDao treats 1 as sent and leaves such rows out of
	 * the unread, read and collected lists.
	 */
	@Expose
	private int isSend;
	@Expose
	private int isCollect;//是否已收藏1=yes;0=no
	private long msgid;//信息id
	@Expose
	private String tag;
	@Expose
	private String channelId;
	@Expose
	private String senderHeaderUrl;
	
	public MessageBean() {
		super();
	}
	/**
	 * Sender id and channel id come from the preference values under "userid" and "channelid";
	 * isSend and isCollect stay 0 and receiveName stays null.
	 */
	public MessageBean(long sendTime,String content, String tag) {
		super();
		PreferenceStore prfStore = PreferenceStore.getInstance(DemoApplication.getInstance());
		this.content = content;
		this.sendTime = sendTime;
		this.theme = "";
		this.senderId = prfStore.getStringValue("userid");
		this.senderName = "aaa";
		this.attachmentUrl = "";
		this.tag = tag;
		this.senderHeaderUrl = "";
		this.channelId = prfStore.getStringValue("channelid");
		this.isRead = NO;
	}
	

	public String getReceiveName() {
		return receiveName;
	}
	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getSenderHeaderUrl() {
		return senderHeaderUrl;
	}
	public void setSenderHeaderUrl(String senderHeaderUrl) {
		this.senderHeaderUrl = senderHeaderUrl;
	}
	public String getAttachmentUrl() {
		return attachmentUrl;
	}



	public void setAttachmentUrl(String attachmentUrl) {
		this.attachmentUrl = attachmentUrl;
	}



	public long getMsgId() {
		return msgid;
	}
	public void setMsgId(long msgid) {
		this.msgid = msgid;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public String getSenderId() {
		return senderId;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public int getIsSend() {
		return isSend;
	}
	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}
	public int getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	/**
	 * Only the id, text, time, sender, attachment, tag and channel fields appear; the flags,
	 * receiveName and senderHeaderUrl are left out.
	 */
	@Override
	public String toString() {
		return "MessageBean [msgid=" + msgid + ",content=" + content + ", sendTime="
				+ sendTime + ", theme=" + theme + ", senderId=" + senderId
				+ ", senderName=" + senderName + ", attachmentUrl="
				+ attachmentUrl + ", tag=" + tag + ", channelId=" + channelId
				+ "]";
	}
	

	
}
