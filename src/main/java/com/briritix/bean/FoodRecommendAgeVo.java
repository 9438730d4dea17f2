/*
 * Describes one age group: its name, icon and option list.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 食物推荐年龄段
 */
public class FoodRecommendAgeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ageName;
    private String ageIcon;//图标
    private List<String> ageOptions;

    public FoodRecommendAgeVo() {
    }

    public String getAgeName() {
        return ageName;
    }

    public void setAgeName(String ageName) {
        this.ageName = ageName;
    }

    /**
     * Icon and options have no setters, so they hold whatever the object was built or deserialized
     * with.
     */
    public String getAgeIcon() {
        return ageIcon;
    }

    public List<String> getAgeOptions() {
        return ageOptions;
    }
}
