/*
 * Describes one slide of a rotating image strip tied to an article, using eleven string fields.
 * They cover the article code and title, author, click count, times, page and image addresses, an
 * image category and a sort key. Objects are built empty and filled by setters, or in one step by
 * the eleven-argument constructor, which sets every field. With only String fields, an instance
 * serializes without extra handling.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

/**快播滚动图片Bean
 */
public class PushNewsViewPagerBean implements Serializable {
	private	String articleCode;
	private	String articleTitle;
	private	String author;
	private	String clickCount;
	private	String createTime;
	private	String creatorCode;
	private	String htmlUrl;
	private	String publishTime;
	private	String rotateImageAddress;
	private	String rotateImageCategory;
	/**
	 * Stored as a string, so ordering slides by this value compares text: "10" sorts before "9"
	 * unless callers first parse it to a number.
	 */
	private	String rotateSort;
	
	
	public PushNewsViewPagerBean() {
		super();
	}
	

	/**
	 * Assigns each argument to the field of the same name with no checks. Because every parameter
	 * is a String, swapping two adjacent arguments still compiles, so call sites must keep this
	 * exact order.
	 */
	public PushNewsViewPagerBean(String articleCode, String articleTitle,
			String author, String clickCount, String createTime,
			String creatorCode, String htmlUrl, String publishTime,
			String rotateImageAddress, String rotateImageCategory,
			String rotateSort) {
		super();
		this.articleCode = articleCode;
		this.articleTitle = articleTitle;
		this.author = author;
		this.clickCount = clickCount;
		this.createTime = createTime;
		this.creatorCode = creatorCode;
		this.htmlUrl = htmlUrl;
		this.publishTime = publishTime;
		this.rotateImageAddress = rotateImageAddress;
		this.rotateImageCategory = rotateImageCategory;
		this.rotateSort = rotateSort;
	}


	public String getArticleCode() {
		return articleCode;
	}

	public void setArticleCode(String articleCode) {
		this.articleCode = articleCode;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreatorCode() {
		return creatorCode;
	}

	public void setCreatorCode(String creatorCode) {
		this.creatorCode = creatorCode;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getRotateImageAddress() {
		return rotateImageAddress;
	}

	public void setRotateImageAddress(String rotateImageAddress) {
		this.rotateImageAddress = rotateImageAddress;
	}

	public String getRotateImageCategory() {
		return rotateImageCategory;
	}

	public void setRotateImageCategory(String rotateImageCategory) {
		this.rotateImageCategory = rotateImageCategory;
	}

	public String getRotateSort() {
		return rotateSort;
	}

	public void setRotateSort(String rotateSort) {
		this.rotateSort = rotateSort;
	}

	/**
	 * Prints every field in declaration order under a label that is not the class name, so
	 * searches in logs must look for that label.
	 */
	@Override
	public String toString() {
		return "KuaiboViewPagerBean [articleCode=" + articleCode
				+ ", articleTitle=" + articleTitle + ", author=" + author
				+ ", clickCount=" + clickCount + ", createTime=" + createTime
				+ ", creatorCode=" + creatorCode + ", htmlUrl=" + htmlUrl
				+ ", publishTime=" + publishTime + ", rotateImageAddress="
				+ rotateImageAddress + ", rotateImageCategory="
				+ rotateImageCategory + ", rotateSort=" + rotateSort + "]";
	}

}
