/*
 * Holds one exam paper record, with names and codes as strings, a duration, user id and score as
 * longs, and a separate SCORE string. Objects come from the eight-argument constructor or from the
 * empty one followed by setters. Neither constructor sets SCORE, so it stays null until setSCORE
 * is called.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

/**试卷
 */
public class PaperBean implements Serializable{

	/**试卷名称*/
	private String	EXAMINATION_PAPER_NAME;
	/**姓名	*/
	private String	USER_NAME_CN;
	/**账号*/
	private String	ACCOUNT_NAME;
	/**试卷编号	*/
	private String	EXAMINATION_PAPER_CODE;
	/**使用范围*/
	private String	APPLICABLE_RANGE_NAME;
	/**试卷时长*/
	private long	PAPERTIME;
	/**用户ID	*/
	private long	USER_ID;
	/**试卷分数*/
	private long	EXAMINATION_PAPER_SCORE;
	/**
	 * Kept apart from the long EXAMINATION_PAPER_SCORE, and the two are never synchronised, so
	 * setting one leaves the other unchanged.
	 */
	private String SCORE;
	
	public String getSCORE() {
		return SCORE;
	}
	public void setSCORE(String sCORE) {
		SCORE = sCORE;
	}
	public String getEXAMINATION_PAPER_NAME() {
		return EXAMINATION_PAPER_NAME;
	}
	public void setEXAMINATION_PAPER_NAME(String eXAMINATION_PAPER_NAME) {
		EXAMINATION_PAPER_NAME = eXAMINATION_PAPER_NAME;
	}
	public String getUSER_NAME_CN() {
		return USER_NAME_CN;
	}
	public void setUSER_NAME_CN(String uSER_NAME_CN) {
		USER_NAME_CN = uSER_NAME_CN;
	}
	public String getACCOUNT_NAME() {
		return ACCOUNT_NAME;
	}
	public void setACCOUNT_NAME(String aCCOUNT_NAME) {
		ACCOUNT_NAME = aCCOUNT_NAME;
	}
	public String getEXAMINATION_PAPER_CODE() {
		return EXAMINATION_PAPER_CODE;
	}
	public void setEXAMINATION_PAPER_CODE(String eXAMINATION_PAPER_CODE) {
		EXAMINATION_PAPER_CODE = eXAMINATION_PAPER_CODE;
	}
	public String getAPPLICABLE_RANGE_NAME() {
		return APPLICABLE_RANGE_NAME;
	}
	public void setAPPLICABLE_RANGE_NAME(String aPPLICABLE_RANGE_NAME) {
		APPLICABLE_RANGE_NAME = aPPLICABLE_RANGE_NAME;
	}
	public long getPAPERTIME() {
		return PAPERTIME;
	}
	public void setPAPERTIME(long pAPERTIME) {
		PAPERTIME = pAPERTIME;
	}
	public long getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(long uSER_ID) {
		USER_ID = uSER_ID;
	}
	public long getEXAMINATION_PAPER_SCORE() {
		return EXAMINATION_PAPER_SCORE;
	}
	public void setEXAMINATION_PAPER_SCORE(long eXAMINATION_PAPER_SCORE) {
		EXAMINATION_PAPER_SCORE = eXAMINATION_PAPER_SCORE;
	}
	/**
	 * Stores the arguments as given, with no range or null checks. With the empty constructor
	 * instead, the three long fields start at 0 and the strings at null.
	 */
	public PaperBean(String eXAMINATION_PAPER_NAME, String uSER_NAME_CN,
			String aCCOUNT_NAME, String eXAMINATION_PAPER_CODE,
			String aPPLICABLE_RANGE_NAME, long pAPERTIME, long uSER_ID,
			long eXAMINATION_PAPER_SCORE) {
		super();
		EXAMINATION_PAPER_NAME = eXAMINATION_PAPER_NAME;
		USER_NAME_CN = uSER_NAME_CN;
		ACCOUNT_NAME = aCCOUNT_NAME;
		EXAMINATION_PAPER_CODE = eXAMINATION_PAPER_CODE;
		APPLICABLE_RANGE_NAME = aPPLICABLE_RANGE_NAME;
		PAPERTIME = pAPERTIME;
		USER_ID = uSER_ID;
		EXAMINATION_PAPER_SCORE = eXAMINATION_PAPER_SCORE;
	}
	public PaperBean() {
	}
	/**
	 * Prints all nine fields with SCORE last. The longs are concatenated as numbers, so a paper
	 * built empty prints PAPERTIME=0, USER_ID=0 and EXAMINATION_PAPER_SCORE=0, while unset strings
	 * print as null.
	 */
	@Override
	public String toString() {
		return "PaperBean [EXAMINATION_PAPER_NAME=" + EXAMINATION_PAPER_NAME
				+ ", USER_NAME_CN=" + USER_NAME_CN + ", ACCOUNT_NAME="
				+ ACCOUNT_NAME + ", EXAMINATION_PAPER_CODE="
				+ EXAMINATION_PAPER_CODE + ", APPLICABLE_RANGE_NAME="
				+ APPLICABLE_RANGE_NAME + ", PAPERTIME=" + PAPERTIME
				+ ", USER_ID=" + USER_ID + ", EXAMINATION_PAPER_SCORE="
				+ EXAMINATION_PAPER_SCORE + ", SCORE=" + SCORE + "]";
	}
	
}
