/*
 * Carries one daily question as strings: code, type, text, correct answer, number, analysis,
 * subject, time window and image path, plus its list of options. Type, start time, end time, image
 * path and options have setters but no getters, so values stored there cannot be read back through
 * this class.
 */
package com.syvodex.android.bean;

import java.util.ArrayList;

/**
 * 每日一题
 */
public class QuestionBean {

	private String questionCode;
	private String questionType;
	private String questionContent;
	private String correctAnswer;
	private String questionNum;
	private String startTime;
	private String answerAnalysis;
	private String endTime;
	private String imagePath;
	private String subject;
	private ArrayList<QuestionOptionBean> questionOption;

	public String getQuestionCode() {
		return questionCode;
	}

	public void setQuestionCode(String questionCode) {
		this.questionCode = questionCode;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public String getQuestionNum() {
		return questionNum;
	}

	public void setQuestionNum(String questionNum) {
		this.questionNum = questionNum;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getAnswerAnalysis() {
		return answerAnalysis;
	}

	public void setAnswerAnalysis(String answerAnalysis) {
		this.answerAnalysis = answerAnalysis;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setQuestionOption(ArrayList<QuestionOptionBean> questionOption) {
		// Stores the very list passed in without copying it, so later changes to that list show
		// through this field.
		this.questionOption = questionOption;
	}
}
