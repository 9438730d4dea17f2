/*
 * Carries one question message as a serializable bean: question id, dietician id, content, message
 * type, and both parties' images. Two constructors fill the core fields, and the images are set
 * afterwards through setters.
 */
package com.briritix.bean;

import java.io.Serializable;

public class UserQuestionVo implements Serializable {
	/**
	 * All six fields stay null until a constructor or setter assigns them.
	 */
	private String questionId, dieticanId, content, msgType;
	private String userImg, dieticanImg;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getDieticanImg() {
		return dieticanImg;
	}

	public void setDieticanImg(String dieticanImg) {
		this.dieticanImg = dieticanImg;
	}

	public UserQuestionVo() {
		super();
	}

	/**
	 * The fourth argument goes into msgType.
	 */
	public UserQuestionVo(String questionId, String dieticanId, String content,
			String mestype) {
		super();
		this.questionId = questionId;
		this.dieticanId = dieticanId;
		this.content = content;
		this.msgType = mestype;
	}

	/**
	 * Leaves dieticanId null, so callers that need it must call setDieticanId afterwards.
	 */
	public UserQuestionVo(String questionId, String content, String mestype) {
		super();
		this.questionId = questionId;
		this.content = content;
		this.msgType = mestype;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getDieticanId() {
		return dieticanId;
	}

	public void setDieticanId(String dieticanId) {
		this.dieticanId = dieticanId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * A second accessor pair over the same msgType field as getMsgType/setMsgType. Writing through
	 * either name changes what both return.
	 */
	public String getMesType() {
		return msgType;
	}

	public void setMesType(String mestype) {
		this.msgType = mestype;
	}

}
