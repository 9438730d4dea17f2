/*
 * Holds one record entry: an id, an int type, title, date and content text, a numeric score with
 * its description, and an appraisal type.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3PRecordVo implements Serializable {
    private String id;
    private int type; // 0 evaluation record, 1 report
    private String title;
    private String date;
    private String content;
    /**
     * A primitive int, so a missing score reads as 0, the same as a real score of 0.
     */
    private int score;
    private String scoreDescription;
    private int appraisalType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores any int; values other than the two noted on the field are kept exactly as given.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScoreDescription() {
        return scoreDescription;
    }

    public void setScoreDescription(String scoreDescription) {
        this.scoreDescription = scoreDescription;
    }

    /**
     * appraisalType has a getter but no setter, so it reads 0 unless the private field is written
     * directly.
     */
    public int getAppraisalType() {
        return appraisalType;
    }
}
