/*
 * Wraps a single list of age labels.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 年龄段标签
 */
public class FoodRecommendAgeLabelVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> ageLabels;

    public FoodRecommendAgeLabelVo() {
    }

    /**
     * Returns the stored list itself, possibly null, so edits by the caller reach this object.
     */
    public List<String> getAgeLabels() {
        return ageLabels;
    }

    public void setAgeLabels(List<String> ageLabels) {
        this.ageLabels = ageLabels;
    }
}
