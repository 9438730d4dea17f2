/*
 * Builds a paged request for one question's chat history, either through the three-argument
 * constructor or through the setters.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 请求问题聊天记录（分页）
 */
public class RequestHistoryVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String questionId;//问题ID
    /**
     * Boxed, so an unset page is null rather than 0.
     */
    private Integer page;
    private Integer pageSize;

    public RequestHistoryVo() {
    }

    /**
     * Stores the arguments as given without checks; a null page or pageSize stays null.
     */
    public RequestHistoryVo(String questionId, Integer page, Integer pageSize) {
        this.questionId = questionId;
        this.page = page;
        this.pageSize = pageSize;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
