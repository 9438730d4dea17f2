/*
 * Carries one rating of an answer: the answer id and category, plus three Integer rating fields.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 三高答案评价（/csfamily/commentThreeHigh），good/common/bad只设其一
 */
public class ThreeHighAnalysisVo implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after recompiling.
     */
    private static final long serialVersionUID = 1L;

    private Integer documentId;//答案ID
    private Integer docTypeId;//类别
    /**
     * The three rating fields are boxed, so any left unset stay null rather than 0.
     */
    private Integer good;//满意
    private Integer common;//一般
    private Integer bad;//不满意

    /**
     * Starts with all five fields null.
     */
    public ThreeHighAnalysisVo() {
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public Integer getDocTypeId() {
        return docTypeId;
    }

    public void setDocTypeId(Integer docTypeId) {
        this.docTypeId = docTypeId;
    }

    public Integer getGood() {
        return good;
    }

    public void setGood(Integer good) {
        this.good = good;
    }

    public Integer getCommon() {
        return common;
    }

    public void setCommon(Integer common) {
        this.common = common;
    }

    public Integer getBad() {
        return bad;
    }

    public void setBad(Integer bad) {
        this.bad = bad;
    }
}
