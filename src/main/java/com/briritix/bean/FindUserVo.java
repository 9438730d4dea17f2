/*
 * Holds one user-search hit with plain accessors.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 搜索到的用户
 */
public class FindUserVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Named differently from the healthId field that FamilyMemberNewVo and DynamicVo use.
     */
    private String userName;//健康号
    private String realName;
    private String picture;//头像
    /**
     * A primitive int, so an unset relation reads as 0 and can't be told apart from a real 0.
     */
    private int relation;//关系

    public FindUserVo() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
