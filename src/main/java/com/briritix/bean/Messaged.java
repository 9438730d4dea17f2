/*
 * Carries one chat message as delivered by the server, pairing the question text with its answer,
 * the participants' ids and images, and a message date. All fields are nullable and set through
 * setters, and nothing is validated or derived.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 服务器推送/返回的一条聊天消息
 */
public class Messaged implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after recompiling; change it only when a field
     * change must reject older data.
     */
    private static final long serialVersionUID = 1L;

    private String messageId;
    private String questionId;
    /**
     * Boxed, unlike the int messageType in MessageVo, so a missing type stays null and unboxing it
     * throws NullPointerException.
     */
    private Integer type;//消息类型
    /**
     * question and answer are separate fields, and either may be null independently of the other.
     */
    private String question;
    private String answer;
    private String duration;
    private Integer dieticanId;
    private String dieticanImg;
    private String userId;
    private String userImg;
    /**
     * Held as text; no date format is enforced here.
     */
    private String messageDate;

    /**
     * Starts with every field null.
     */
    public Messaged() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getDieticanId() {
        return dieticanId;
    }

    public void setDieticanId(Integer dieticanId) {
        this.dieticanId = dieticanId;
    }

    public String getDieticanImg() {
        return dieticanImg;
    }

    public void setDieticanImg(String dieticanImg) {
        this.dieticanImg = dieticanImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }
}
