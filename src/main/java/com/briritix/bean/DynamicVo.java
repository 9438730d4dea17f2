/*
 * Holds one family activity entry as plain fields with accessors and no logic; every field starts
 * null and is set through its own setter.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 家庭动态
 */
public class DynamicVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed ids stay null when absent, and unboxing a null into int throws NullPointerException.
     */
    private Integer dynamicId;
    private Integer dynamicTypeId;//动态类型
    private String headImg;
    private String name;
    /**
     * Both content and description are free text; nothing here limits or trims them.
     */
    private String content;
    private String description;
    private Integer resourceId;
    /**
     * Kept as text; nothing here parses or validates it.
     */
    private String healthId;//健康号
    /**
     * Stored as received; no date parsing or format check happens in this class.
     */
    private String time;
    /**
     * Integer here but int in FamilyMemberNewVo.position, so comparing the two unboxes this one
     * and fails if it is null.
     */
    private Integer pos;//成员位置
    private String source;//来源

    public DynamicVo() {
    }

    public Integer getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(Integer dynamicId) {
        this.dynamicId = dynamicId;
    }

    public Integer getDynamicTypeId() {
        return dynamicTypeId;
    }

    public void setDynamicTypeId(Integer dynamicTypeId) {
        this.dynamicTypeId = dynamicTypeId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public String getHealthId() {
        return healthId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
