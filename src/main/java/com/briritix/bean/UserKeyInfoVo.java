/*
 * Holds the registration details for a new account and is filled through the eight-argument
 * constructor, because most fields have no setter.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 注册信息
 */
public class UserKeyInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobile;
    /**
     * Has only a getter, so it is set only through the constructor.
     */
    private String password;
    private String ip;
    /**
     * nickName, email and phoneType have no accessors, so they are set only through the
     * constructor.
     */
    private String nickName;
    private String email;
    private String phoneType;
    private String phoneInfo;
    private String channel;

    public UserKeyInfoVo() {
    }

    /**
     * All eight parameters are strings in a fixed order, so swapped arguments still compile;
     * nothing is checked.
     */
    public UserKeyInfoVo(String mobile, String password, String ip, String nickName, String email, String phoneType, String phoneInfo, String channel) {
        this.mobile = mobile;
        this.password = password;
        this.ip = ip;
        this.nickName = nickName;
        this.email = email;
        this.phoneType = phoneType;
        this.phoneInfo = phoneInfo;
        this.channel = channel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getIp() {
        return ip;
    }

    public String getPhoneInfo() {
        return phoneInfo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
