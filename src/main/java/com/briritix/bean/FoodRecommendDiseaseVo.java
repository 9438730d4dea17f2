/*
 * Wraps the list of disease names offered for food recommendation.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 食物推荐疾病列表
 */
public class FoodRecommendDiseaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> diseaseList;

    public FoodRecommendDiseaseVo() {
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<String> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<String> diseaseList) {
        this.diseaseList = diseaseList;
    }
}
