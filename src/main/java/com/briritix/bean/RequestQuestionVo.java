/*
 * Describes a question being requested or listed: ids, title, tag, time, price, a display name for
 * the consulter, the previous question id, and the opened flag. The three constructors fill
 * different subsets, and fields a constructor leaves out stay null, except openId, which every
 * constructor assigns. openId is exposed twice over the same field: getOpenId/setOpenId use
 * Integer, and getOpen/setOpen use int.
 */
package com.briritix.bean;

import java.io.Serializable;

public class RequestQuestionVo implements Serializable {
	private String questionId;// 序列号id
	private String title;// 标题
	private String questionTag;// 问题标签
	private String questionTime;// 问题创建时间
	private String consulter;// 多个开通时候，美化提问名字显示
	private String price;// 定价
	private String preQuestionId;// 上个问题的ID
	private Integer dieticanId;// 营养师ID
	private Integer userId;// APP登录ID
	/**
	 * The -1 default never survives construction, because each of the three constructors assigns
	 * openId from its int argument.
	 */
	private Integer openId = -1;// 用户开通第三方标志 1 是开通，0 是未开通

	/**
	 * Takes a dietican id. userId, questionTime, consulter and preQuestionId stay null.
	 */
	public RequestQuestionVo(Integer dieticanId, String title,
			String questionTag, int openId, String price) {
		this.dieticanId = dieticanId;
		this.questionId = questionId;
		this.title = title;
		this.questionTag = questionTag;
		this.openId = openId;
		this.price = price;
	}

	/**
	 * No tag is passed, so questionTag stays null, as do dieticanId and userId.
	 */
	public RequestQuestionVo(String questionId, String title, int openId,
			String price) {
		this.questionId = questionId;
		this.title = title;
		this.openId = openId;
		this.price = price;
	}

	// 历史问题列表接口使用
	public RequestQuestionVo(String questionId, String title,
			String questionTag, int openId) {
		this.questionId = questionId;
		this.title = title;
		this.questionTag = questionTag;
		this.openId = openId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuestionTag() {
		return questionTag;
	}

	public void setQuestionTag(String questionTag) {
		this.questionTag = questionTag;
	}

	public Integer getOpenId() {
		return openId;
	}

	public void setOpenId(Integer openId) {
		this.openId = openId;
	}

	public String getQuestionTime() {
		return questionTime;
	}

	public void setQuestionTime(String questionTime) {
		this.questionTime = questionTime;
	}

	public String getConsulter() {
		return consulter;
	}

	public void setConsulter(String consulter) {
		this.consulter = consulter;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getDieticanId() {
		return dieticanId;
	}

	public void setDieticanId(Integer dieticanId) {
		this.dieticanId = dieticanId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPreQuestionId() {
		return preQuestionId;
	}

	public void setPreQuestionId(String preQuestionId) {
		this.preQuestionId = preQuestionId;
	}

	/**
	 * getOpen unboxes openId, so it throws NullPointerException if setOpenId(null) was called;
	 * getOpenId returns the Integer unchanged.
	 */
	public int getOpen() {
		return openId;
	}

	public void setOpen(int openId) {
		this.openId = openId;
	}

}
