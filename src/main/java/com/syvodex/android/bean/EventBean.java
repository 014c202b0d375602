/*
 * Carries one event's data as a mutable Serializable record. Its field names are upper-case, and
 * the getters and setters repeat them exactly, as getTYPENAME and setTYPENAME. The three times are
 * kept as long values, while the two time limits are kept as Strings. COUNT is the one field the
 * ten-argument constructor does not set; the eleven-argument constructor or setCOUNT fills it.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

public class EventBean implements Serializable {

	/**型别名称*/
	private String TYPENAME;
	/**试卷时间限制*/
	private String RESTRICTPAPERTIME;
	/**开始时间*/
	private long BEGINTIME;
	/**发布人员姓名*/
	private String USERNAME;
	/**试题时间限制*/
	private String RESTRICTTOPICTIME;
	/**结束时间*/
	private long ENDTIME;
	/**创建时间*/
	private long CREATETIME;
	/**单位名称*/
	private String SUBJECTNAME;
	/**单位代码*/
	private String SUBJECTCODE;
	/**发布人员*/
	private String USERID;
	/**
	 * Fixing the version at 1 keeps earlier serialized streams readable after compatible field
	 * changes, as long as this value stays the same. Changing it makes every stream written under
	 * the old value fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null unless the eleven-argument constructor or setCOUNT supplied it. It is held as a String,
	 * so numeric use needs parsing by the caller.
	 */
	private String COUNT;

	public String getTYPENAME() {
		return TYPENAME;
	}

	public void setTYPENAME(String TYPENAME) {
		this.TYPENAME = TYPENAME;
	}

	public String getRESTRICTPAPERTIME() {
		return RESTRICTPAPERTIME;
	}

	public void setRESTRICTPAPERTIME(String RESTRICTPAPERTIME) {
		this.RESTRICTPAPERTIME = RESTRICTPAPERTIME;
	}

	public long getBEGINTIME() {
		return BEGINTIME;
	}

	public void setBEGINTIME(long BEGINTIME) {
		this.BEGINTIME = BEGINTIME;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String USERNAME) {
		this.USERNAME = USERNAME;
	}

	public String getRESTRICTTOPICTIME() {
		return RESTRICTTOPICTIME;
	}

	public void setRESTRICTTOPICTIME(String RESTRICTTOPICTIME) {
		this.RESTRICTTOPICTIME = RESTRICTTOPICTIME;
	}

	public long getENDTIME() {
		return ENDTIME;
	}

	public void setENDTIME(long ENDTIME) {
		this.ENDTIME = ENDTIME;
	}

	public long getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(long CREATETIME) {
		this.CREATETIME = CREATETIME;
	}

	public String getSUBJECTNAME() {
		return SUBJECTNAME;
	}

	public void setSUBJECTNAME(String SUBJECTNAME) {
		this.SUBJECTNAME = SUBJECTNAME;
	}

	public String getSUBJECTCODE() {
		return SUBJECTCODE;
	}

	public void setSUBJECTCODE(String SUBJECTCODE) {
		this.SUBJECTCODE = SUBJECTCODE;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String USERID) {
		this.USERID = USERID;
	}

	/**
	 * Static, so it is called on the class rather than on an instance, and it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCOUNT() {
		return COUNT;
	}

	public void setCOUNT(String COUNT) {
		this.COUNT = COUNT;
	}

	/**
	 * Leaves COUNT null. This constructor and the eleven-argument one repeat the same ten
	 * assignments rather than calling each other, so a new field must be added to both.
	 */
	public EventBean(String TYPENAME, String RESTRICTPAPERTIME, long BEGINTIME,
			String USERNAME, String RESTRICTTOPICTIME, long ENDTIME,
			long CREATETIME, String SUBJECTNAME, String SUBJECTCODE,
			String USERID) {
		super();
		this.TYPENAME = TYPENAME;
		this.RESTRICTPAPERTIME = RESTRICTPAPERTIME;
		this.BEGINTIME = BEGINTIME;
		this.USERNAME = USERNAME;
		this.RESTRICTTOPICTIME = RESTRICTTOPICTIME;
		this.ENDTIME = ENDTIME;
		this.CREATETIME = CREATETIME;
		this.SUBJECTNAME = SUBJECTNAME;
		this.SUBJECTCODE = SUBJECTCODE;
		this.USERID = USERID;
	}

	/**
	 * Makes the same ten assignments in the same order as the ten-argument form, with COUNT last.
	 */
	public EventBean(String TYPENAME, String RESTRICTPAPERTIME, long BEGINTIME,
			String USERNAME, String RESTRICTTOPICTIME, long ENDTIME,
			long CREATETIME, String SUBJECTNAME, String SUBJECTCODE,
			String USERID, String COUNT) {
		super();
		this.TYPENAME = TYPENAME;
		this.RESTRICTPAPERTIME = RESTRICTPAPERTIME;
		this.BEGINTIME = BEGINTIME;
		this.USERNAME = USERNAME;
		this.RESTRICTTOPICTIME = RESTRICTTOPICTIME;
		this.ENDTIME = ENDTIME;
		this.CREATETIME = CREATETIME;
		this.SUBJECTNAME = SUBJECTNAME;
		this.SUBJECTCODE = SUBJECTCODE;
		this.USERID = USERID;
		this.COUNT = COUNT;
	}

	/**
	 * Leaves every String null and the three times 0.
	 */
	public EventBean() {
		super();
	}

}
