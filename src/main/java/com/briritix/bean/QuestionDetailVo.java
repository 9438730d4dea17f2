/*
 * Serializable holder that pairs a question id with its list of Messaged chat entries. The setter
 * stores the list it is given and the getter returns that same list, which is null until set.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 第三方传递问题详情信息实体类
 *
 */
public class QuestionDetailVo implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private String qusetionId;//问题ID
    
    private List<Messaged> questionChatList;//问题聊天记录
    
    public QuestionDetailVo(){}
    
    public String getQusetionId() {
        return qusetionId;
    }

    public void setQusetionId(String qusetionId) {
        this.qusetionId = qusetionId;
    }

    public List<Messaged> getQuestionChatList() {
        return questionChatList;
    }

    public void setQuestionChatList(List<Messaged> questionChatList) {
        this.questionChatList = questionChatList;
    }
}
