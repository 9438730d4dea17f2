/*
 * Bundles a tags string with a list of V3CommentAnswers; setAnswers keeps the caller's list
 * itself, so later changes to that list show through here.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.List;

public class V3CommentUp implements Serializable {
    private String tags; // "id:group" pairs, comma-separated
    private List<V3CommentAnswers> answers;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<V3CommentAnswers> getAnswers() {
        return answers;
    }

    public void setAnswers(List<V3CommentAnswers> answers) {
        this.answers = answers;
    }
}
