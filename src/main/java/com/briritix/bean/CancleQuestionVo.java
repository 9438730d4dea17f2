/*
 * Request body naming the question to cancel by its id; the one-argument constructor fills the id
 * directly, and the empty one leaves it null for a later setter.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 取消提问的请求体
 */
public class CancleQuestionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String questionId;//问题ID

    public CancleQuestionVo() {
    }

    public CancleQuestionVo(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
