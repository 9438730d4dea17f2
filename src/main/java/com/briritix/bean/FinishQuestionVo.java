/*
 * Carries the one question ID sent when a question is closed.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 结束提问的请求体
 */
public class FinishQuestionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String questionId;//问题ID

    public FinishQuestionVo() {
    }

    /**
     * Fills the only field; the no-argument form leaves it null.
     */
    public FinishQuestionVo(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
