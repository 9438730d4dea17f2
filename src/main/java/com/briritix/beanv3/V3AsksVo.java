/*
 * Carries one answered question for display: its id and title, a doctor name, doctor title and
 * department, icon and link URLs, a read count and a weixin URL, all stored and returned
 * unchanged.
 */
package com.briritix.beanv3;

import java.io.Serializable;

/**
 * A question answered by a doctor, shown in the ask list.
 */
public class V3AsksVo implements Serializable {
    private String id;
    private String title;
    private String doctor;
    private String doctorTitle;
    private String department;
    private String iconUrl;
    private String linkUrl;
    /**
     * A primitive int, so an unset read count is 0, not null.
     */
    private int readAmount;
    private String weixinUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * doctor, doctorTitle and iconUrl have getters but no setters, so only code writing the
     * private fields directly fills them; hand-built objects return null for all three.
     */
    public String getDoctor() {
        return doctor;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getReadAmount() {
        return readAmount;
    }

    public void setReadAmount(int readAmount) {
        this.readAmount = readAmount;
    }

    public String getWeixinUrl() {
        return weixinUrl;
    }

    public void setWeixinUrl(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }
}
