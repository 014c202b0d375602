/*
 * Serializable value object for one comment on a file: its author, the file and comment codes, the
 * time, the like count and the text. Each is held as a plain string with no parsing or checks.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

public class KuaiboCommentBean implements Serializable {

	// 用户Code
	private String userCode;
	// 文件Code
	private String fileCode;
	// 评论Code
	private String fileCommentCode;
	// 用户姓名
	private String userRealName;
	// 评论时间
	private String commentTime;
	// 点赞数量
	private String praiseAmount;
	// 评论内容
	private String commentContent;

	public KuaiboCommentBean() {
		super();
	}

	/**
	 * Arguments follow field order with commentContent last. All seven are Strings, so two swapped
	 * arguments still compile and callers must keep this order.
	 */
	public KuaiboCommentBean(String userCode, String fileCode, String fileCommentCode, String userRealName, String commentTime, String praiseAmount,String commentContent) {
		super();
		this.userCode = userCode;
		this.fileCode = fileCode;
		this.fileCommentCode = fileCommentCode;
		this.userRealName = userRealName;
		this.commentTime = commentTime;
		this.praiseAmount = praiseAmount;
		this.commentContent = commentContent;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getFileCode() {
		return fileCode;
	}

	public void setFileCode(String fileCode) {
		this.fileCode = fileCode;
	}

	public String getFileCommentCode() {
		return fileCommentCode;
	}

	public void setFileCommentCode(String fileCommentCode) {
		this.fileCommentCode = fileCommentCode;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	/**
	 * The like count is text, so arithmetic needs a parse first; a null or non-numeric value is
	 * stored and returned as given.
	 */
	public String getPraiseAmount() {
		return praiseAmount;
	}

	public void setPraiseAmount(String praiseAmount) {
		this.praiseAmount = praiseAmount;
	}
	
	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	@Override
	public String toString() {
		// Lists all seven fields in declaration order; a null field prints as "null".
		return "KuaiboCommentBean[userCode=" + userCode + ",fileCode=" + fileCode + ",fileCommentCode=" + fileCommentCode + ",userRealName=" + userRealName + ",commentTime=" + commentTime + ",praiseAmount=" + praiseAmount+",commentContent="+commentContent+"]";
	}

}
