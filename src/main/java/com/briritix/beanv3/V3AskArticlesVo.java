/*
 * Carries one article as plain fields with getters and setters: an id and name, icon and link
 * URLs, a creation date kept as text, a read count, a type string, and a separate title, summary
 * and URL under the weixin prefix. Nothing is computed; every value is stored and read back
 * exactly as given.
 */
package com.briritix.beanv3;

import java.io.Serializable;

/**
 * A health article (banner or list item).
 */
public class V3AskArticlesVo implements Serializable {
    private String id;
    private String name;
    private String iconUrl;
    private String linkUrl;
    private String createDate;
    /**
     * readAmount is a primitive int, so an unset count reads as 0 rather than null.
     */
    private int readAmount;
    private String type; // "0" or "1", picks the row layout
    private String weixinTitle;
    private String weixinSummary;
    private String weixinUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * iconUrl has a getter but no setter, so only code that writes the private field directly
     * fills it; objects built by hand return null here.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getReadAmount() {
        return readAmount;
    }

    public void setReadAmount(int readAmount) {
        this.readAmount = readAmount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeixinTitle() {
        return weixinTitle;
    }

    public void setWeixinTitle(String weixinTitle) {
        this.weixinTitle = weixinTitle;
    }

    public String getWeixinSummary() {
        return weixinSummary;
    }

    public void setWeixinSummary(String weixinSummary) {
        this.weixinSummary = weixinSummary;
    }

    public String getWeixinUrl() {
        return weixinUrl;
    }

    public void setWeixinUrl(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }
}
