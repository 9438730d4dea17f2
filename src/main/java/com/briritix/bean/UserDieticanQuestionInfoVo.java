/*
 * Pairs a question's speak info with its answer info under a numeric type, as a serializable bean.
 */
package com.briritix.bean;

import java.io.Serializable;

public class UserDieticanQuestionInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 1 unless set otherwise. Because the field is a boxed Integer, setType(null) is
	 * accepted and getType then returns null.
	 */
	private Integer type = 1;
	private QuestionSpeakInfoVo speakInfo;
	private UserAnswerInfoVo answerInfo;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public QuestionSpeakInfoVo getSpeakInfo() {
		return speakInfo;
	}

	public void setSpeakInfo(QuestionSpeakInfoVo speakInfo) {
		this.speakInfo = speakInfo;
	}

	public UserAnswerInfoVo getAnswerInfo() {
		return answerInfo;
	}

	public void setAnswerInfo(UserAnswerInfoVo answerInfo) {
		this.answerInfo = answerInfo;
	}

}
