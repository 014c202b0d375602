/*
 * Holds one question of a paper: its code, content and picture text, a type name, two long values
 * for answer time and score, and the list of AnswerBean records tied to it. ExamBean keeps a list
 * of these objects, and serialization walks from each one into its AnswerBean list. No
 * serialVersionUID is declared, so the runtime derives one from the class shape.
 */
package com.syvodex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamTopic implements Serializable {
	// 关联试题表试卷与试题的关联表中的试题编号
	// 通过试题表获取试题，与试题关联的答案表获取答案
	private String topicCode; // 试题编号
	private String topicContent; // 试题内容
	private String topicPictures; // 试题图片地址

	private String topicTypeName; // 题型
	private long answerTime; // 答题记时时间设置
	private long topicScore; // 分值

	/**
	 * 用户考试结束是学生的答案编号
	 */
	private ArrayList<AnswerBean> examAnswers;

	public String getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getTopicPictures() {
		return topicPictures;
	}

	public void setTopicPictures(String topicPictures) {
		this.topicPictures = topicPictures;
	}

	public String getTopicTypeName() {
		return topicTypeName;
	}

	public void setTopicTypeName(String topicTypeName) {
		this.topicTypeName = topicTypeName;
	}

	public long getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(long answerTime) {
		this.answerTime = answerTime;
	}

	public long getTopicScore() {
		return topicScore;
	}

	public void setTopicScore(long topicScore) {
		this.topicScore = topicScore;
	}

	/**
	 * Returns the stored list itself, not a copy. It is null when neither the setter nor the full
	 * constructor supplied one, so callers that iterate it must allow for null.
	 */
	public ArrayList<AnswerBean> getExamAnswers() {
		return examAnswers;
	}

	public void setExamAnswers(ArrayList<AnswerBean> examAnswers) {
		this.examAnswers = examAnswers;
	}

	public ExamTopic() {
		super();
	}

	/**
	 * Parameters follow field order. answerTime and topicScore are adjacent longs, so swapping
	 * them compiles silently.
	 */
	public ExamTopic(String topicCode, String topicContent,
			String topicPictures, String topicTypeName, long answerTime,
			long topicScore, ArrayList<AnswerBean> examAnswers) {
		super();
		this.topicCode = topicCode;
		this.topicContent = topicContent;
		this.topicPictures = topicPictures;
		this.topicTypeName = topicTypeName;
		this.answerTime = answerTime;
		this.topicScore = topicScore;
		this.examAnswers = examAnswers;
	}

	@Override
	public String toString() {
		// Labels the list as answers rather than examAnswers. AnswerBean has no toString, so each
		// element prints as its class name and hash code.
		return "ExamTopic [topicCode=" + topicCode + ", topicContent="
				+ topicContent + ", topicPictures=" + topicPictures
				+ ", topicTypeName=" + topicTypeName + ", answerTime="
				+ answerTime + ", topicScore=" + topicScore + ", answers="
				+ examAnswers + "]";
	}

}
