/*
 * Holds one chat-history message: its type, question and answer text, an optional voice length,
 * dietitian info and a date.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 聊天记录中的一条消息
 */
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so an unset type reads as 0.
     */
    private int type;//消息类型
    /**
     * Question and answer are separate fields on the same message, and either may be null.
     */
    private String question;
    private String answer;
    /**
     * Boxed, so it can be null when absent; unboxing a null throws NullPointerException.
     */
    private Integer duration;//语音时长
    private Integer dieticanId;
    private String dieticanImg;
    /**
     * Kept as a string; nothing here parses or orders dates.
     */
    private String messageDate;

    public MessageInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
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

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }
}
