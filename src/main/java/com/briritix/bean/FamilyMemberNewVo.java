/*
 * Describes one family member with plain accessors; primitive fields default to 0 or false when
 * never set.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 家庭成员
 */
public class FamilyMemberNewVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int defaulting to 0, so an unset position looks the same as a real position 0.
     */
    private int position;//成员位置
    private String callName;//称呼
    private String name;
    private String healthId;//健康号
    private String img;//头像
    /**
     * Also defaults to 0 when never set.
     */
    private int type;//成员类型
    /**
     * Defaults to false, so a member counts as incomplete until set otherwise.
     */
    private boolean isCompleted;//资料是否完善

    public FamilyMemberNewVo() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHealthId() {
        return healthId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Named getIsCompleted rather than isCompleted, so bean introspection sees a property called
     * isCompleted.
     */
    public boolean getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }
}
