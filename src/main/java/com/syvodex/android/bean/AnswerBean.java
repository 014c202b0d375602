/*
 * Holds one answer record as a mutable Serializable object with six String fields and two long
 * fields. Each field has a plain getter and setter. Lists of these records are held by ExamTopic
 * and are serialized along with it.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and streams written before the change then fail
 * to read back.
 */
public class AnswerBean implements Serializable {

	private String answersCode; // 答案编号
	private String answersPictures;// 答案图片地址
	private String correctName; // 是正确答案的名字
	private String iscorrectanswers; // 正确答案的编号
	private String remark;// 答案解析
	private String topicCode;// 题目编号
	private long createTime;// 创建时间
	private long userId;// 用户id

	public String getAnswersCode() {
		return answersCode;
	}

	public void setAnswersCode(String answersCode) {
		this.answersCode = answersCode;
	}

	public String getAnswersPictures() {
		return answersPictures;
	}

	public void setAnswersPictures(String answersPictures) {
		this.answersPictures = answersPictures;
	}

	public String getCorrectName() {
		return correctName;
	}

	public void setCorrectName(String correctName) {
		this.correctName = correctName;
	}

	public String getIscorrectanswers() {
		return iscorrectanswers;
	}

	public void setIscorrectanswers(String iscorrectanswers) {
		this.iscorrectanswers = iscorrectanswers;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Assigns every field exactly as given, with no checks. Six String and two long parameters sit
	 * side by side, so swapping correctName and iscorrectanswers, or createTime and userId, still
	 * compiles and goes unnoticed.
	 */
	public AnswerBean(String answersCode, String answersPictures,
			String correctName, String iscorrectanswers, String remark,
			String topicCode, long createTime, long userId) {
		super();
		this.answersCode = answersCode;
		this.answersPictures = answersPictures;
		this.correctName = correctName;
		this.iscorrectanswers = iscorrectanswers;
		this.remark = remark;
		this.topicCode = topicCode;
		this.createTime = createTime;
		this.userId = userId;
	}

	/**
	 * Leaves every String null and both longs 0 until the setters run.
	 */
	public AnswerBean() {
		super();
	}

}
