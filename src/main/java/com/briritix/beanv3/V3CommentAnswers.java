/*
 * Pairs an issue id with answerIds, both as Strings; answerIds is one String rather than a list,
 * so any grouping of ids lives inside that text.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3CommentAnswers implements Serializable {
    private String issueId;
    private String answerIds;

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getAnswerIds() {
        return answerIds;
    }

    public void setAnswerIds(String answerIds) {
        this.answerIds = answerIds;
    }
}
