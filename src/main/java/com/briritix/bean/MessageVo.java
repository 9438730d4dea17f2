/*
 * Holds one chat message as shown in the chat screen and stored locally, as plain String and
 * number fields read and written through getters and setters. Each field is independent and
 * nothing is derived or checked, so callers must fill the sender, position and state fields
 * themselves.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 聊天界面的一条消息（也存本地数据库）
 */
public class MessageVo implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after recompiling; change it only when a field
     * change must reject older serialized data.
     */
    private static final long serialVersionUID = 1L;

    private String messageId;
    private String questionId;
    /**
     * A primitive, so an unset message type reads as 0 rather than null.
     */
    private int messageType;//消息类型
    private String message;
    private String date;
    /**
     * Kept as a String, so compare codes with equals on text such as "0", not with numbers.
     */
    private String isleft;//0:左边 1:右边 2,3,4:提示
    private String isread;
    private String userId;
    private String userImg;
    /**
     * Boxed, so it is null until set; assigning it to an int then throws NullPointerException.
     */
    private Integer dieticanId;
    private String dieticanImg;
    private String dieticanName;
    private String sendState;//发送状态
    private String duration;

    /**
     * Leaves every reference field null and messageType 0; populate the message through the
     * setters.
     */
    public MessageVo() {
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

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsleft() {
        return isleft;
    }

    public void setIsleft(String isleft) {
        this.isleft = isleft;
    }

    public String getisread() {
        return isread;
    }

    public void setisread(String isread) {
        this.isread = isread;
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

    public String getDieticanName() {
        return dieticanName;
    }

    public void setDieticanName(String dieticanName) {
        this.dieticanName = dieticanName;
    }

    public String getSendState() {
        return sendState;
    }

    public void setSendState(String sendState) {
        this.sendState = sendState;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
