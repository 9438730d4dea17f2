/*
 * Serializable form for creating a family member: a name of address, birthday, gender, avatar,
 * creating user id, height and weight. The numeric fields are boxed, so an unfilled value stays
 * null instead of defaulting to 0.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 新建家庭成员提交的资料（/cshealth/addUser）
 */
public class AddUserVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String call;//称呼
    /**
     * Kept as a string; nothing here checks or parses its format.
     */
    private String birthday;
    /**
     * The setter accepts any other Integer too, since it does no checking.
     */
    private Integer gender;//1:男 0:女
    private String image;//头像
    private Integer createUserId;//新建成员的用户ID
    private Double tall;//身高
    private Double weight;//体重

    public AddUserVo() {
    }

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public Double getTall() {
        return tall;
    }

    public void setTall(Double tall) {
        this.tall = tall;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
