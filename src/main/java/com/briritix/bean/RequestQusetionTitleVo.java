/*
 * Carries the page and pageSize of a paged question-list request, set by the constructor or the
 * setters.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 请求提问列表（分页）
 */
public class RequestQusetionTitleVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so either value may be null until set.
     */
    private Integer page;
    private Integer pageSize;

    public RequestQusetionTitleVo() {
    }

    /**
     * Stores both values unchecked; nulls pass straight through.
     */
    public RequestQusetionTitleVo(Integer page, Integer pageSize) {
        this.page = page;
        this.pageSize = pageSize;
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
