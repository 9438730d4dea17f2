/*
 * Describes one question category for dietitians with its list position, icon, name and ID.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 营养师问题分类
 */
public class DieticanTypeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int, so it reads 0 when the no-argument constructor is used, a value outside the 1-based
     * range.
     */
    private int index;//在列表中的序号（从1开始）
    private String tagTypeIcon;//图标
    private String tagTypeName;
    private Integer tagTypeId;

    public DieticanTypeVo() {
    }

    /**
     * Leaves tagTypeId null; set it afterwards with setTagTypeId.
     */
    public DieticanTypeVo(int index, String tagTypeIcon, String tagTypeName) {
        this.index = index;
        this.tagTypeIcon = tagTypeIcon;
        this.tagTypeName = tagTypeName;
    }

    public int getIndex() {
        return index;
    }

    public String getTagTypeIcon() {
        return tagTypeIcon;
    }

    public String getTagTypeName() {
        return tagTypeName;
    }

    public Integer getTagTypeId() {
        return tagTypeId;
    }

    public void setTagTypeId(Integer tagTypeId) {
        this.tagTypeId = tagTypeId;
    }
}
