/*
 * Carries search criteria: a page, a search text and a list of chosen disease ids.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 食疗套餐搜索条件
 */
public class YjSearchWord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so an unset page is 0.
     */
    private int page;
    private String word;//搜索内容
    private List<Integer> diseases;//所选疾病

    public YjSearchWord() {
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

    public List<Integer> getDiseases() {
        return diseases;
    }

    /**
     * Keeps the given list itself, so later changes by the caller show through; null is allowed.
     */
    public void setDiseases(List<Integer> diseases) {
        this.diseases = diseases;
    }
}
