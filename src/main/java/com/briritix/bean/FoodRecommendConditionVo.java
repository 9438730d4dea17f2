/*
 * Collects the filters and paging values for a food recommendation query.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 食物推荐查询条件
 */
public class FoodRecommendConditionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ageName;
    /**
     * Has a setter but no getter, so code can write it but not read it back through this class.
     */
    private String ageOption;
    private List<String> diseases;
    /**
     * A single string, unlike diseases, which is a list.
     */
    private String labels;
    /**
     * Primitive ints, so both paging values read as 0 unless set.
     */
    private int page;
    private int pageSize;

    public FoodRecommendConditionVo() {
    }

    public String getAgeName() {
        return ageName;
    }

    public void setAgeName(String ageName) {
        this.ageName = ageName;
    }

    public void setAgeOption(String ageOption) {
        this.ageOption = ageOption;
    }

    public List<String> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<String> diseases) {
        this.diseases = diseases;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
