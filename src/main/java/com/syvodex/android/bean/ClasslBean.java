/*
 * Serializable holder for one organisation's code, name, total count and read count, all kept as
 * strings. The read count starts as "0", and its getter puts "0" back whenever the value is null
 * or empty.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

public class ClasslBean implements Serializable {
	private String orgCode;
	private String orgName;
	private String num;
	private String readNum = "0";

	public ClasslBean() {
		super();
	}

	public ClasslBean(String orgCode, String orgName, String num, String readNum) {
		super();
		this.orgCode = orgCode;
		this.orgName = orgName;
		this.num = num;
		this.readNum = readNum;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * A null or empty value, whether it came from the constructor or the setter, is replaced by
	 * "0" and stored, so toString also shows "0" after this has run once.
	 */
	public String getReadNum() {
		if (readNum==null||"".equals(readNum)) {
			readNum = "0";
		}
		return readNum;
	}

	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}

	@Override
	public String toString() {
		return "ClasslBean [orgCode=" + orgCode + ", orgName=" + orgName + ", num=" + num + ", readNum=" + readNum + "]";
	}

}
