/*
 * One answer option of a daily question, with code, text and number as strings plus a check flag.
 * check can be set but has no getter, so this class never reports it back.
 */
package com.syvodex.android.bean;

/**
 * 每日一题的选项 (Gson: optionCode, optionContent, optionNum)
 */
public class QuestionOptionBean {

	private String optionCode;
	private String optionContent;
	private String optionNum;
	private boolean check;

	public String getOptionCode() {
		return optionCode;
	}

	public void setOptionCode(String optionCode) {
		this.optionCode = optionCode;
	}

	public String getOptionContent() {
		return optionContent;
	}

	public void setOptionContent(String optionContent) {
		this.optionContent = optionContent;
	}

	public String getOptionNum() {
		return optionNum;
	}

	public void setOptionNum(String optionNum) {
		this.optionNum = optionNum;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
