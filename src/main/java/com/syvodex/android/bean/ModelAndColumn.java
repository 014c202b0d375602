/*
 * Carries one module together with one of its columns in flat string fields, plus an untyped tag
 * slot. Every data field is a String, but the tag is an Object, so whatever is stored there must
 * itself be Serializable for the whole object to serialize.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

/**
 * 主界面:所有模块及下属栏目的实体
 */
public class ModelAndColumn implements Serializable{

	private String MODULECODE;
	private String MODULENAME;
	private String ICON;
	
	private String	MODULETYPEID	;
	private String	COLUMNSCODE	;
	private String	COLUMNSNAME	;
	private String	PARTNAME1	;
	private String	PARTNAME2	;
	private String INTEGRAL;
	private String DISCOUNT;
	/**
	 * Only setTag writes this, since neither constructor touches it, so it starts null and callers
	 * must cast what getTag returns back to the type they stored.
	 */
	private Object tag; //tag:存放模块下的所有栏目
	public ModelAndColumn() {
	}
	/**
	 * Assigns the ten string fields in parameter order. The parameters differ from the fields only
	 * in the case of their first letter, which is why the assignments need no this prefix.
	 */
	public ModelAndColumn(String mODULECODE, String mODULENAME, String iCON,
			String mODULETYPEID, String cOLUMNSCODE, String cOLUMNSNAME,
			String pARTNAME1, String pARTNAME2, String iNTEGRAL, String dISCOUNT) {
		super();
		MODULECODE = mODULECODE;
		MODULENAME = mODULENAME;
		ICON = iCON;
		MODULETYPEID = mODULETYPEID;
		COLUMNSCODE = cOLUMNSCODE;
		COLUMNSNAME = cOLUMNSNAME;
		PARTNAME1 = pARTNAME1;
		PARTNAME2 = pARTNAME2;
		INTEGRAL = iNTEGRAL;
		DISCOUNT = dISCOUNT;
	}
	public String getMODULECODE() {
		return MODULECODE;
	}
	public void setMODULECODE(String mODULECODE) {
		MODULECODE = mODULECODE;
	}
	public String getMODULENAME() {
		return MODULENAME;
	}
	public void setMODULENAME(String mODULENAME) {
		MODULENAME = mODULENAME;
	}
	public String getICON() {
		return ICON;
	}
	public void setICON(String iCON) {
		ICON = iCON;
	}
	public String getMODULETYPEID() {
		return MODULETYPEID;
	}
	public void setMODULETYPEID(String mODULETYPEID) {
		MODULETYPEID = mODULETYPEID;
	}
	public String getCOLUMNSCODE() {
		return COLUMNSCODE;
	}
	public void setCOLUMNSCODE(String cOLUMNSCODE) {
		COLUMNSCODE = cOLUMNSCODE;
	}
	public String getCOLUMNSNAME() {
		return COLUMNSNAME;
	}
	public void setCOLUMNSNAME(String cOLUMNSNAME) {
		COLUMNSNAME = cOLUMNSNAME;
	}
	public String getPARTNAME1() {
		return PARTNAME1;
	}
	public void setPARTNAME1(String pARTNAME1) {
		PARTNAME1 = pARTNAME1;
	}
	public String getPARTNAME2() {
		return PARTNAME2;
	}
	public void setPARTNAME2(String pARTNAME2) {
		PARTNAME2 = pARTNAME2;
	}
	public Object getTag() {
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}
	public String getINTEGRAL() {
		return INTEGRAL;
	}
	public void setINTEGRAL(String iNTEGRAL) {
		INTEGRAL = iNTEGRAL;
	}
	public String getDISCOUNT() {
		return DISCOUNT;
	}
	public void setDISCOUNT(String dISCOUNT) {
		DISCOUNT = dISCOUNT;
	}
}
