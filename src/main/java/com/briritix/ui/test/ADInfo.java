/*
 * Plain holder for one banner entry, filled through setters and read back by ImageCycleView and
 * its listener. getUrl supplies the image address that ImageCycleView passes to displayImage,
 * while the other fields travel with the ADInfo handed to onImageClick. Every field stays null
 * until it is set.
 */
package com.briritix.ui.test;

/**
 * 一条banner：图片地址、编号、链接，以及分享用的微信标题、摘要和图标地址
 */
public class ADInfo {

    private String id;
    private String url;
    private String content;
    private String weixinTitle;
    private String weixinSummary;
    private String weixinUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
