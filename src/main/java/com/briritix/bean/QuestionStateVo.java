/*
 * Serializable pair of a question id and its state. The state is a String rather than a number or
 * enum, so setState accepts any text and comparisons must match the codes as strings.
 */
package com.briritix.bean;

import java.io.Serializable;

public class QuestionStateVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private String qusetionId;//问题ID
    private String state;//状态 1为进行中，2为暂停，3为会话结束
    
    public QuestionStateVo(){}

    public String getQusetionId() {
        return qusetionId;
    }

    public void setQusetionId(String qusetionId) {
        this.qusetionId = qusetionId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
