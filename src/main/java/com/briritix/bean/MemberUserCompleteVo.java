/*
 * Carries the fields used to complete a family member's profile, all set through plain setters.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 完善家庭成员资料
 */
public class MemberUserCompleteVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; nothing here checks that it is present.
     */
    private String userLoginName;
    private String name;
    private String call;//称呼
    /**
     * Gender and birthday are free strings; no format is checked here.
     */
    private String gender;
    private String birthday;
    /**
     * Height and weight are whole-number Integers, so fractional values can't be stored, and
     * unboxing a null throws NullPointerException.
     */
    private Integer tall;//身高
    private Integer weight;//体重

    public MemberUserCompleteVo() {
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getTall() {
        return tall;
    }

    public void setTall(Integer tall) {
        this.tall = tall;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
