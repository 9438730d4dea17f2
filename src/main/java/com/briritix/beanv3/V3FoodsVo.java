/*
 * Describes one dish-style entry: id, title and image, three descriptive text fields, a tags
 * string, two int counters, and two nested lists, one of V3FoodSourceVo items and one of
 * V3FoodStepVo items. Those lists make this the root object that the two smaller value classes
 * hang from.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.List;

public class V3FoodsVo implements Serializable {
    private String id;
    private String title;
    private String img;
    private String introduction;
    private String editorSay;
    private String taboo;
    private String tags; // comma-separated
    private int readCountForApp;
    private int goodCount;
    private List<V3FoodSourceVo> ingredients;
    private List<V3FoodStepVo> operating;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * introduction, editorSay, taboo, ingredients and operating have getters but no setters, so
     * only code writing the private fields directly fills them; otherwise they return null, and
     * the list getters hand back the stored list itself.
     */
    public String getIntroduction() {
        return introduction;
    }

    public String getEditorSay() {
        return editorSay;
    }

    public String getTaboo() {
        return taboo;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getReadCountForApp() {
        return readCountForApp;
    }

    public void setReadCountForApp(int readCountForApp) {
        this.readCountForApp = readCountForApp;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public List<V3FoodSourceVo> getIngredients() {
        return ingredients;
    }

    public List<V3FoodStepVo> getOperating() {
        return operating;
    }
}
