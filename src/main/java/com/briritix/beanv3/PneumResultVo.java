/*
 * Holds a lung function result as a score, a title and a description, all strings.
 */
package com.briritix.beanv3;

import java.io.Serializable;

/**
 * 肺功能测评结果; score is a number kept as a string.
 */
public class PneumResultVo implements Serializable {
    private String score;
    private String title;
    private String description;

    public String getScore() {
        return score;
    }

    /**
     * Stored as text; converting it with Double.parseDouble throws NumberFormatException on empty
     * or non-numeric values.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
