/*
 * Serves both as the version-check request, built with the five-argument constructor, and as its
 * result, read through downUrl, description and updateLevel.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 版本检查请求/结果
 */
public class VersionUpDate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appType;//应用类型
    /**
     * Boxed, so a missing version number is null and unboxing it throws NullPointerException.
     */
    private Integer versionNum;//版本号
    /**
     * versionName, appType and phoneType have no accessors and are set only by the constructor.
     */
    private String versionName;
    private String channel;//渠道
    private String phoneType;
    private String downUrl;//下载地址
    private String description;//更新说明
    /**
     * Has no setter, so outside code cannot assign it; compare it as text with equals.
     */
    private String updateLevel;//1:强制更新 0:非强制

    public VersionUpDate() {
    }

    /**
     * Sets only the request fields; downUrl, description and updateLevel stay null until filled.
     */
    public VersionUpDate(String appType, Integer versionNum, String versionName, String channel, String phoneType) {
        this.appType = appType;
        this.versionNum = versionNum;
        this.versionName = versionName;
        this.channel = channel;
        this.phoneType = phoneType;
    }

    public Integer getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(Integer versionNum) {
        this.versionNum = versionNum;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdateLevel() {
        return updateLevel;
    }
}
