/*
 * Holds one message record as fifteen String fields, including its time and click count, so no
 * field is numeric. Three constructors take growing prefixes of one parameter list (12, 13 and 15
 * values): the second adds fileContent, and the third adds fileSummary and clickCount. Fields a
 * constructor does not take stay null until their setters run. No serialVersionUID is declared, so
 * the runtime derives one from the class shape.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

public class KuaiboMsgsBean implements Serializable {

	private String fileCode;
	private String inscribe;
	private String creatorCode;
	private String creatorName;
	/**
	 * Kept as text, so ordering or comparing records by time depends on the text format the caller
	 * supplies.
	 */
	private String createTime;
	private String tag;
	private String fileExpandCode;
	private String fileTitle;
	private String pushSummary;
	private String htmlUrl;
	private String htmlFilterImgUrl;
	private String thumbnailUrl;
	private String fileContent;
	private String fileSummary;//文章摘要
	/**
	 * Also text, so counting or sorting by it needs parsing. It is null unless the
	 * fifteen-argument constructor or setClickCount filled it.
	 */
	private String clickCount;//点击量


	/**
	 * Takes all fifteen fields. Its first twelve parameters match the twelve-argument constructor
	 * in order, so a value passed at a given position lands in the same field in every form.
	 */
	public KuaiboMsgsBean(String fileCode, String inscribe, String creatorCode, String creatorName, String createTime,
						  String tag, String fileExpandCode, String fileTitle, String pushSummary, String htmlUrl,
						  String htmlFilterImgUrl, String thumbnailUrl, String fileContent, String fileSummary, String clickCount) {
		super();
		this.fileCode = fileCode;
		this.inscribe = inscribe;
		this.creatorCode = creatorCode;
		this.creatorName = creatorName;
		this.createTime = createTime;
		this.tag = tag;
		this.fileExpandCode = fileExpandCode;
		this.fileTitle = fileTitle;
		this.pushSummary = pushSummary;
		this.htmlUrl = htmlUrl;
		this.htmlFilterImgUrl = htmlFilterImgUrl;
		this.thumbnailUrl = thumbnailUrl;
		this.fileContent = fileContent;
		this.fileSummary = fileSummary;
		this.clickCount = clickCount;
	}

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public String getFileSummary() {
		return fileSummary;
	}

	public void setFileSummary(String fileSummary) {
		this.fileSummary = fileSummary;
	}

	/**
	 * Takes the same first twelve parameters, plus fileContent; fileSummary and clickCount stay
	 * null.
	 */
	public KuaiboMsgsBean(String fileCode, String inscribe, String creatorCode, String creatorName,
						  String createTime, String tag, String fileExpandCode, String fileTitle,
						  String pushSummary, String htmlUrl, String htmlFilterImgUrl, String thumbnailUrl,
						  String fileContent) {
		super();
		this.fileCode = fileCode;
		this.inscribe = inscribe;
		this.creatorCode = creatorCode;
		this.creatorName = creatorName;
		this.createTime = createTime;
		this.tag = tag;
		this.fileExpandCode = fileExpandCode;
		this.fileTitle = fileTitle;
		this.pushSummary = pushSummary;
		this.htmlUrl = htmlUrl;
		this.htmlFilterImgUrl = htmlFilterImgUrl;
		this.thumbnailUrl = thumbnailUrl;
		this.fileContent = fileContent;
	}

	public String getFileContent() {
		return fileContent;
	}

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	public String getFileCode() {
		return fileCode;
	}

	public void setFileCode(String fileCode) {
		this.fileCode = fileCode;
	}

	public String getInscribe() {
		return inscribe;
	}

	public void setInscribe(String inscribe) {
		this.inscribe = inscribe;
	}

	public String getCreatorCode() {
		return creatorCode;
	}

	public void setCreatorCode(String creatorCode) {
		this.creatorCode = creatorCode;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getFileExpandCode() {
		return fileExpandCode;
	}

	public void setFileExpandCode(String fileExpandCode) {
		this.fileExpandCode = fileExpandCode;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	public String getPushSummary() {
		return pushSummary;
	}

	public void setPushSummary(String pushSummary) {
		this.pushSummary = pushSummary;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getHtmlFilterImgUrl() {
		return htmlFilterImgUrl;
	}

	public void setHtmlFilterImgUrl(String htmlFilterImgUrl) {
		this.htmlFilterImgUrl = htmlFilterImgUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Fills the first twelve fields only, leaving fileContent, fileSummary and clickCount null.
	 * Each constructor repeats its assignments instead of calling another, so a new field must be
	 * added to every constructor that should set it.
	 */
	public KuaiboMsgsBean(String fileCode, String inscribe, String creatorCode, String creatorName,
						  String createTime, String tag, String fileExpandCode, String fileTitle,
						  String pushSummary, String htmlUrl, String htmlFilterImgUrl, String thumbnailUrl) {
		super();
		this.fileCode = fileCode;
		this.inscribe = inscribe;
		this.creatorCode = creatorCode;
		this.creatorName = creatorName;
		this.createTime = createTime;
		this.tag = tag;
		this.fileExpandCode = fileExpandCode;
		this.fileTitle = fileTitle;
		this.pushSummary = pushSummary;
		this.htmlUrl = htmlUrl;
		this.htmlFilterImgUrl = htmlFilterImgUrl;
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Leaves all fifteen fields null.
	 */
	public KuaiboMsgsBean() {
		super();
	}

	@Override
	public String toString() {
		// The label text is a fixed literal, not derived from the class, so renaming the class
		// leaves it unchanged. fileContent, fileSummary and clickCount are not printed.
		return "KuaiboNewMsgBean [fileCode=" + fileCode + ", inscribe=" + inscribe + ", creatorCode=" + creatorCode
				+ ", creatorName=" + creatorName + ", createTime=" + createTime + ", tag=" + tag + ", fileExpandCode="
				+ fileExpandCode + ", fileTitle=" + fileTitle + ", pushSummary=" + pushSummary + ", htmlUrl=" + htmlUrl
				+ ", htmlFilterImgUrl=" + htmlFilterImgUrl + ", thumbnailUrl=" + thumbnailUrl + "]";
	}

}
