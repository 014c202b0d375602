/*
 * Holds one rotating image entry and its article data as eleven string fields, including a praise
 * count and a thumbnail address that PushNewsViewPagerBean does not have. Instances are built
 * empty and filled by setters, or in one step by the constructor that takes every field. Being
 * Serializable with only String fields, the whole object can be serialized as is.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

/** 问政图片轮播Bean
 */
public class RotateImagesBean implements Serializable {

	private String author;
	/**
	 * Like clickCount, this is kept as text, so any arithmetic or numeric comparison needs parsing
	 * first, and null passes through untouched.
	 */
	private String praiseCount;
	private String htmlUrl;
	private String creatorCode;
	private String clickCount;
	private String publishTime;
	private String articleCode;
	private String rotateImageCategory;
	private String articleTitle;
	/**
	 * Set independently of rotateImageAddress, so either one can be null while the other is
	 * filled.
	 */
	private String thumbnailUrl;
	private String rotateImageAddress;
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	public String getHtmlUrl() {
		return htmlUrl;
	}
	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}
	public String getCreatorCode() {
		return creatorCode;
	}
	public void setCreatorCode(String creatorCode) {
		this.creatorCode = creatorCode;
	}
	public String getClickCount() {
		return clickCount;
	}
	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getArticleCode() {
		return articleCode;
	}
	public void setArticleCode(String articleCode) {
		this.articleCode = articleCode;
	}
	public String getRotateImageCategory() {
		return rotateImageCategory;
	}
	public void setRotateImageCategory(String rotateImageCategory) {
		this.rotateImageCategory = rotateImageCategory;
	}
	public String getArticleTitle() {
		return articleTitle;
	}
	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public String getRotateImageAddress() {
		return rotateImageAddress;
	}
	public void setRotateImageAddress(String rotateImageAddress) {
		this.rotateImageAddress = rotateImageAddress;
	}
	/**
	 * Although many names match PushNewsViewPagerBean, the parameter order here differs from its
	 * constructor, so arguments cannot be carried over between the two call sites by position.
	 */
	public RotateImagesBean(String author, String praiseCount, String htmlUrl,
			String creatorCode, String clickCount, String publishTime,
			String articleCode, String rotateImageCategory,
			String articleTitle, String thumbnailUrl, String rotateImageAddress) {
		super();
		this.author = author;
		this.praiseCount = praiseCount;
		this.htmlUrl = htmlUrl;
		this.creatorCode = creatorCode;
		this.clickCount = clickCount;
		this.publishTime = publishTime;
		this.articleCode = articleCode;
		this.rotateImageCategory = rotateImageCategory;
		this.articleTitle = articleTitle;
		this.thumbnailUrl = thumbnailUrl;
		this.rotateImageAddress = rotateImageAddress;
	}
	/**
	 * Every field stays null until its setter is called.
	 */
	public RotateImagesBean() {
	}
	/**
	 * Lists all eleven fields in declaration order, and an unset field prints as the text null.
	 */
	@Override
	public String toString() {
		return "RotateImagesBean [author=" + author + ", praiseCount="
				+ praiseCount + ", htmlUrl=" + htmlUrl + ", creatorCode="
				+ creatorCode + ", clickCount=" + clickCount + ", publishTime="
				+ publishTime + ", articleCode=" + articleCode
				+ ", rotateImageCategory=" + rotateImageCategory
				+ ", articleTitle=" + articleTitle + ", thumbnailUrl="
				+ thumbnailUrl + ", rotateImageAddress=" + rotateImageAddress
				+ "]";
	}
	
	
}
