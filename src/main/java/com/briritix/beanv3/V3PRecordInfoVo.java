/*
 * Pairs a title with a date string; the date is kept as text, so no format is checked, and sorting
 * by it compares characters rather than times.
 */
package com.briritix.beanv3;

import java.io.Serializable;

/**
 * One entry of askForIllness (已诊疗记录), shown by DieticanInfoRecordAdapter.
 */
public class V3PRecordInfoVo implements Serializable {
    private String title;
    private String date;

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
}
