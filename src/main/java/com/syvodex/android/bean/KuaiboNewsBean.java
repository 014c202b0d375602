/*
 * Holds one news item as plain mutable fields, all text except an int review flag, with a getter
 * and setter for each field. Objects are built either empty and filled through setters or through
 * the ten-argument constructor, which leaves the category name, click and praise counts and the
 * review flag at their defaults of null and 0. Being Serializable with only String and int fields,
 * an instance can be passed whole through Java serialization.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

/**快播新闻Bean
 */
public class KuaiboNewsBean implements Serializable{

	private String newsCode;
	private String inscribe;
	private String newsTitle;
	private String newsSummary;
	private String newsCategoryCode;
	private String author;
	private String publishTime;
	private String htmlUrl;
	private String filterImgUrl;
	private String thumbnailUrl;
	
	private String categoryName;// 文章所属栏目名字名称
	/**
	 * Both counts are kept as strings, so callers must parse them before doing arithmetic, and a
	 * null or non-numeric value reaches them unchanged.
	 */
	private String clickCount;// 新闻点击量
	private String praiseCount;// 新闻赞数量
	/**
	 * Neither constructor sets this, so it starts at 0, and an unset flag cannot be told apart
	 * from an explicit 0.
	 */
	private int examine; //是否已审核
	public int getExamine() {
		return examine;
	}

	public void setExamine(int examine) {
		this.examine = examine;
	}

	public String getNewsCode() {
		return newsCode;
	}

	public void setNewsCode(String newsCode) {
		this.newsCode = newsCode;
	}

	public String getInscribe() {
		return inscribe;
	}

	public void setInscribe(String inscribe) {
		this.inscribe = inscribe;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsSummary() {
		return newsSummary;
	}

	public void setNewsSummary(String newsSummary) {
		this.newsSummary = newsSummary;
	}

	public String getNewsCategoryCode() {
		return newsCategoryCode;
	}

	public void setNewsCategoryCode(String newsCategoryCode) {
		this.newsCategoryCode = newsCategoryCode;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getFilterImgUrl() {
		return filterImgUrl;
	}

	public void setFilterImgUrl(String filterImgUrl) {
		this.filterImgUrl = filterImgUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}
	
	public String getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	
	/**
	 * Sets only the ten fields it takes, in parameter order, storing each argument as given with
	 * no null or format checks.
	 */
	public KuaiboNewsBean(String newsCode, String inscribe, String newsTitle,
			String newsSummary, String newsCategoryCode, String author,
			String publishTime, String htmlUrl, String filterImgUrl,
			String thumbnailUrl) {
		super();
		this.newsCode = newsCode;
		this.inscribe = inscribe;
		this.newsTitle = newsTitle;
		this.newsSummary = newsSummary;
		this.newsCategoryCode = newsCategoryCode;
		this.author = author;
		this.publishTime = publishTime;
		this.htmlUrl = htmlUrl;
		this.filterImgUrl = filterImgUrl;
		this.thumbnailUrl = thumbnailUrl;
	}
	public KuaiboNewsBean() {
		super();
	}

	/**
	 * The output covers only the ten constructor fields, so categoryName, clickCount, praiseCount
	 * and examine never appear in it.
	 */
	@Override
	public String toString() {
		return "KuaiboNewMsgBean [newsCode=" + newsCode + ", inscribe="
				+ inscribe + ", newsTitle=" + newsTitle + ", newsSummary="
				+ newsSummary + ", newsCategoryCode=" + newsCategoryCode
				+ ", author=" + author + ", publishTime=" + publishTime
				+ ", htmlUrl=" + htmlUrl + ", filterImgUrl=" + filterImgUrl
				+ ", thumbnailUrl=" + thumbnailUrl + "]";
	}

}
