/*
 * Serializable view of one evaluated question: who asked and who answered, when, the satisfaction
 * result code, the chosen labels, and the question's id, type and short content. The setters
 * accept any value, so keeping evaluteResult within 0 to 3 and questionType among the three listed
 * types is up to the caller.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionEvaluateDetailVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * dieticanId and userId are primitive ints, so an unset id reads as 0 rather than null, and an
     * unset id cannot be told apart from a real id of 0.
     */
    private int dieticanId; // 营养师ID
    
    private int userId; // 用户ID
    
    private String evaluateTime; // 提问时间
    
    private int evaluteResult; // 回答满意度 0:未知 1：满意  2：一般（基本满意）  3：不满意

    /**
     * Starts true, so an object whose flag was never set reports that an evaluation was obtained.
     * Because the field is a boxed Boolean, it can also be set to null.
     */
    private Boolean evaluateSuccessed = true;
    private List<String> evaluteLabels; // 评价标签
    
    private String questionId; // 问题ID
    
    private String questionType; // 问题类型 （1.文本，2.语音，3.图片）
    
    private String content; //问题简介，根据问题类型 （1.文本-取问题文本，2.语音-以4个空格的右推间隔，3.图片-以4个空格的右推间隔）

    public int getDieticanId() {
        return dieticanId;
    }

    public void setDieticanId(int dieticanId) {
        this.dieticanId = dieticanId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public int getEvaluteResult() {
        return evaluteResult;
    }

    public void setEvaluteResult(int evaluteResult) {
        this.evaluteResult = evaluteResult;
    }

    public List<String> getEvaluteLabels() {
        return evaluteLabels;
    }

    public void setEvaluteLabels(List<String> evaluteLabels) {
        this.evaluteLabels = evaluteLabels;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getEvaluateSuccessed() {
        return evaluateSuccessed;
    }

    public void setEvaluateSuccessed(Boolean evaluateSuccessed) {
        this.evaluateSuccessed = evaluateSuccessed;
    }
    
}
