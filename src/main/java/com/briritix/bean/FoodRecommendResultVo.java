/*
 * Holds one recommended food with its text, picture path and three string lists, all set through
 * plain setters.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐食物
 */
public class FoodRecommendResultVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String foodName;
    /**
     * Stored as given; nothing here adds a host or prefix.
     */
    private String picUrl;
    private String introduce;
    /**
     * A free-form string, not an enum, so any value the data carries is accepted.
     */
    private String type;
    /**
     * The three lists start null and are stored by reference, so a list passed to a setter stays
     * shared with the caller.
     */
    private List<String> terms;
    private List<String> nutrition;//营养成分
    private List<String> otherTerms;

    public FoodRecommendResultVo() {
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getTerms() {
        return terms;
    }

    public void setTerms(List<String> terms) {
        this.terms = terms;
    }

    public List<String> getNutrition() {
        return nutrition;
    }

    public void setNutrition(List<String> nutrition) {
        this.nutrition = nutrition;
    }

    public List<String> getOtherTerms() {
        return otherTerms;
    }

    public void setOtherTerms(List<String> otherTerms) {
        this.otherTerms = otherTerms;
    }
}
