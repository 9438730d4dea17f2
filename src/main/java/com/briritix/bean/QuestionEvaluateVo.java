/*
 * Serializable summary of a question's evaluation: its id, an evaluateType score, and a flag
 * saying whether the evaluation state was obtained. The defaults (evaluateType 0,
 * evaluateSuccessed true) survive only with the no-argument constructor. The three-argument
 * constructor overwrites both, even with null if null is passed.
 */
package com.briritix.bean;

import java.io.Serializable;

public class QuestionEvaluateVo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String questionId;//问题Id
    /**
     * The default 0 is not one of the five listed scores.
     */
    private Integer evaluateType=0;//评价类型 5:很满意 4：满意 3:基本满意 2:不满意 1:非常不满意
    private Boolean evaluateSuccessed = true;//查询是否获取评价状态 true 表示 有获取到评价状态  false 表示 评价结果未知
    
    public QuestionEvaluateVo(){}

    public QuestionEvaluateVo(String questionId, Integer evaluateType,Boolean evaluateSuccessed) {
        this.questionId = questionId;
        this.evaluateType = evaluateType;
        this.evaluateSuccessed = evaluateSuccessed;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Integer getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(Integer evaluateType) {
        this.evaluateType = evaluateType;
    }

    public Boolean getEvaluateSuccessed() {
        return evaluateSuccessed;
    }

    public void setEvaluateSuccessed(Boolean evaluateSuccessed) {
        this.evaluateSuccessed = evaluateSuccessed;
    }
    
}
