/*
 * Carries a dietican id, the id of the user who opened the service, and an optional linked
 * question id. The two-argument constructor fills the first two ids and the three-argument
 * constructor fills all three. The no-argument constructor leaves every field null.
 */
package com.briritix.bean;

public class OpenHealthInfoVo {
    
    private Integer dieticanId;//营养师ID
    
    private Integer openUserId;//开通人ID
    
    private String questionId;//关联提问ID

    public OpenHealthInfoVo() {
    }
    
    /**
     * questionId stays null with this constructor; use setQuestionId afterwards if a question must
     * be linked.
     */
    public OpenHealthInfoVo(Integer dieticanId, Integer openUserId) {
        this.dieticanId = dieticanId;
        this.openUserId = openUserId;
    }
    
    public OpenHealthInfoVo(Integer dieticanId, Integer openUserId,
            String questionId) {
        this.dieticanId = dieticanId;
        this.openUserId = openUserId;
        this.questionId = questionId;
    }
    
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    
    public String getQuestionId() {
        return questionId;
    }

    public Integer getDieticanId() {
        return dieticanId;
    }
    
    public void setDieticanId(Integer dieticanId) {
        this.dieticanId = dieticanId;
    }
    
    public Integer getOpenUserId() {
        return openUserId;
    }
    
    public void setOpenUserId(Integer openUserId) {
        this.openUserId = openUserId;
    }
}
