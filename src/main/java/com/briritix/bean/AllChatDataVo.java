/*
 * Pairs the previous question's details with its list of chat messages in one serializable
 * response. Both start as null and are replaced whole by their setters.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上一个问题的全部聊天记录（/teletext/getPreAllChatData）
 */
public class AllChatDataVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private QuestionHistory questionHistory;//问题信息
    /**
     * Held by reference; the order is whatever order the given list had.
     */
    private List<MessageInfo> questionChatList;//聊天记录

    public AllChatDataVo() {
    }

    public QuestionHistory getQuestionHistory() {
        return questionHistory;
    }

    public void setQuestionHistory(QuestionHistory questionHistory) {
        this.questionHistory = questionHistory;
    }

    public List<MessageInfo> getQuestionChatList() {
        return questionChatList;
    }

    public void setQuestionChatList(List<MessageInfo> questionChatList) {
        this.questionChatList = questionChatList;
    }
}
