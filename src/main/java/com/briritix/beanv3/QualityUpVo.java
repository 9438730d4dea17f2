/*
 * Pairs a question id with the chosen answer id, both kept as strings.
 */
package com.briritix.beanv3;

import java.io.Serializable;

/**
 * One answered question sent to getQuality.
 */
public class QualityUpVo implements Serializable {
    /**
     * Both ids are text, so compare them with equals, not ==.
     */
    private String issueId;
    private String answerId;

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
