/*
 * Holds one exam paper and its outcome. It keeps paper details and timing text, the score and pass
 * score as long values, two parallel sets of five String fields (the second set named with an s
 * prefix), and a list of ExamTopic objects. Each ExamTopic holds its own AnswerBean list, so
 * serializing an ExamBean writes the whole paper, topic and answer graph. That works because all
 * three classes implement Serializable. No serialVersionUID is declared, so the runtime derives
 * one from the class shape, and any field change alters it.
 */
package com.syvodex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamBean implements Serializable {
	// 通过获取乐考试卷code关联试卷表获取试卷信息和关联对应的试题表和答案表
	private String paperCode; // 试卷编号
	private String paperScore; // 试卷总分
	private String paperName; // 试卷名称
	private String paperTime; // 答题记时时间设置
	private String timingTime; // 记时时间
	private String submitTime; // 提交时间
	/**
	 * A long, while the total paperScore is a String, so comparing this score with the total needs
	 * paperScore parsed first.
	 */
	private long scores; // 得分
	private long passScores;//及格分数
	
	/**抽奖类型*/
	private String joinWay;
	/**抽奖结果*/
	private String drawResult;
	/**抽奖内容*/
	private String awardContent;
	/**凭证数量*/
	private String awardNum;
	/**抽奖时间*/
	private String drawTime;
	/**是否领取奖项*/
	private String  isreceive;
	/**通过*/
	private String sDrawResult;
	/**通过*/
	private String sAwardContent;
	/**通过*/
	private String sAwardNum;
	/**通过*/
	private String sDrawTime;
	/**通过*/
	private String sIsreceive;
	/**试卷截止日期*/
	private String expiryWay;
	/**签到账户*/
	private String accountName;
	

	/**
	 * Stored and returned as the same list object with no copy made, so a change made through any
	 * holder of the list shows up here too. It is null after the no-argument constructor until the
	 * setter runs.
	 */
	private ArrayList<ExamTopic> paperTopics;

	public long getPassScores() {
		return passScores;
	}

	public void setPassScores(long passScores) {
		this.passScores = passScores;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	public String getPaperScore() {
		return paperScore;
	}

	public void setPaperScore(String paperScore) {
		this.paperScore = paperScore;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public String getPaperTime() {
		return paperTime;
	}

	public void setPaperTime(String paperTime) {
		this.paperTime = paperTime;
	}

	public String getTimingTime() {
		return timingTime;
	}

	public void setTimingTime(String timingTime) {
		this.timingTime = timingTime;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public long getScores() {
		return scores;
	}

	public void setScores(long scores) {
		this.scores = scores;
	}

	public String getJoinWay() {
		return joinWay;
	}

	public void setJoinWay(String joinWay) {
		this.joinWay = joinWay;
	}

	public String getDrawResult() {
		return drawResult;
	}

	public void setDrawResult(String drawResult) {
		this.drawResult = drawResult;
	}

	public String getAwardContent() {
		return awardContent;
	}

	public void setAwardContent(String awardContent) {
		this.awardContent = awardContent;
	}

	public String getAwardNum() {
		return awardNum;
	}

	public void setAwardNum(String awardNum) {
		this.awardNum = awardNum;
	}

	public String getDrawTime() {
		return drawTime;
	}

	public void setDrawTime(String drawTime) {
		this.drawTime = drawTime;
	}

	public String getIsreceive() {
		return isreceive;
	}

	public void setIsreceive(String isreceive) {
		this.isreceive = isreceive;
	}

	/**
	 * The accessors for the s-prefixed fields keep the lower-case s right after get or set, as
	 * getsDrawResult rather than getSDrawResult. Renaming a field or its accessors must keep that
	 * pairing.
	 */
	public String getsDrawResult() {
		return sDrawResult;
	}

	public void setsDrawResult(String sDrawResult) {
		this.sDrawResult = sDrawResult;
	}

	public String getsAwardContent() {
		return sAwardContent;
	}

	public void setsAwardContent(String sAwardContent) {
		this.sAwardContent = sAwardContent;
	}

	public String getsAwardNum() {
		return sAwardNum;
	}

	public void setsAwardNum(String sAwardNum) {
		this.sAwardNum = sAwardNum;
	}

	public String getsDrawTime() {
		return sDrawTime;
	}

	public void setsDrawTime(String sDrawTime) {
		this.sDrawTime = sDrawTime;
	}

	public String getsIsreceive() {
		return sIsreceive;
	}

	public void setsIsreceive(String sIsreceive) {
		this.sIsreceive = sIsreceive;
	}

	public ArrayList<ExamTopic> getPaperTopics() {
		return paperTopics;
	}

	public void setPaperTopics(ArrayList<ExamTopic> paperTopics) {
		this.paperTopics = paperTopics;
	}

	public String getExpiryWay() {
		return expiryWay;
	}

	public void setExpiryWay(String expiryWay) {
		this.expiryWay = expiryWay;
	}

	/**
	 * Takes nineteen values in declaration order, but not passScores, expiryWay or accountName;
	 * those stay 0 or null until their setters run. Many String parameters are adjacent, so a
	 * swapped pair such as drawResult and sDrawResult still compiles.
	 */
	public ExamBean(String paperCode, String paperScore, String paperName,
			String paperTime, String timingTime, String submitTime, long scores,
			String joinWay, String drawResult, String awardContent,
			String awardNum, String drawTime, String isreceive,
			String sDrawResult, String sAwardContent, String sAwardNum,
			String sDrawTime, String sIsreceive,
			ArrayList<ExamTopic> paperTopics) {
		super();
		this.paperCode = paperCode;
		this.paperScore = paperScore;
		this.paperName = paperName;
		this.paperTime = paperTime;
		this.timingTime = timingTime;
		this.submitTime = submitTime;
		this.scores = scores;
		this.joinWay = joinWay;
		this.drawResult = drawResult;
		this.awardContent = awardContent;
		this.awardNum = awardNum;
		this.drawTime = drawTime;
		this.isreceive = isreceive;
		this.sDrawResult = sDrawResult;
		this.sAwardContent = sAwardContent;
		this.sAwardNum = sAwardNum;
		this.sDrawTime = sDrawTime;
		this.sIsreceive = sIsreceive;
		this.paperTopics = paperTopics;
	}

	/**
	 * Leaves every reference null and both long fields 0.
	 */
	public ExamBean() {
		super();
	}

	@Override
	public String toString() {
		// Omits passScores and accountName. Appending paperTopics calls ExamTopic.toString on each
		// topic, which in turn prints that topic's answers. AnswerBean does not override toString,
		// so each answer appears as its class name and hash code. A null list prints as null.
		return "ExamBean [paperCode=" + paperCode + ", paperScore="
				+ paperScore + ", paperName=" + paperName + ", paperTime="
				+ paperTime + ", timingTime=" + timingTime + ", submitTime="
				+ submitTime + ", scores=" + scores + ", joinWay=" + joinWay
				+ ", drawResult=" + drawResult + ", awardContent="
				+ awardContent + ", awardNum=" + awardNum + ", drawTime="
				+ drawTime + ", isreceive=" + isreceive + ", sDrawResult="
				+ sDrawResult + ", sAwardContent=" + sAwardContent
				+ ", sAwardNum=" + sAwardNum + ", sDrawTime=" + sDrawTime
				+ ", sIsreceive=" + sIsreceive + ", paperTopics=" + paperTopics
				+ ", expiryWay=" + expiryWay + "]";
	}
	
}
