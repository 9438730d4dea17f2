/*
 * Carries the criteria for one page of a search: the page number, the search text and two category
 * fields.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 三高问答搜索条件
 */
public class SearchWord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so an unset page is 0.
     */
    private int page;
    private String word;//搜索内容
    private String kind;//疾病类别
    /**
     * kindL is a separate string from kind; this class does not relate the two.
     */
    private String kindL;

    public SearchWord() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKindL() {
        return kindL;
    }

    public void setKindL(String kindL) {
        this.kindL = kindL;
    }
}
