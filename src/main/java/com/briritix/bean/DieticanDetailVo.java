/*
 * Carries one dietitian's profile as plain fields behind getters and setters, with no logic
 * between them. Config holds a shared instance that is created empty, so every field starts null
 * and each reader has to allow for that. Several fields have no setter and keep whatever value the
 * object was built or deserialized with.
 */
package com.briritix.bean;

import com.briritix.attentionVo.DieticanCommentVo;
import java.io.Serializable;
import java.util.List;

/**
 * 营养师详细信息
 */
public class DieticanDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer dieticanId;//营养师ID
    private String dieticanName;
    private String dieticanImg;//头像
    private String title;//职称
    private String department;//所在单位
    private String departmentLevel;//单位级别
    /**
     * Split on commas to get single areas; an empty string still gives one empty element.
     */
    private String domain;//擅长领域，逗号分隔
    private String introduce;//简介
    private String isAttention;//1:已关注
    private String serviceStatus;//服务状态 0:需要复购
    /**
     * A string, not a boolean, so test it with "true".equals(...), which also copes with null.
     */
    private String chargeQusetion;//是否开通图文咨询 "true"/"false"
    /**
     * Price and duration are strings; parse them before any arithmetic and expect a
     * NumberFormatException on text that is not a number.
     */
    private String chargeQusetionPrice;//图文咨询价格
    private String chargeQusetionTime;//图文咨询时长（分钟）
    /**
     * Boxed Integer: unboxing it while null throws NullPointerException.
     */
    private Integer evaluateType;//评分
    private List<DieticanCommentVo> comments;//评论
    /**
     * getSchedules returns this same array, not a copy, so a caller's edits change the stored
     * schedule.
     */
    private String[] schedules;//排班，每项"0"或"1"

    public DieticanDetailVo() {
    }

    public Integer getDieticanId() {
        return dieticanId;
    }

    public void setDieticanId(Integer dieticanId) {
        this.dieticanId = dieticanId;
    }

    public String getDieticanName() {
        return dieticanName;
    }

    public void setDieticanName(String dieticanName) {
        this.dieticanName = dieticanName;
    }

    public String getDieticanImg() {
        return dieticanImg;
    }

    public void setDieticanImg(String dieticanImg) {
        this.dieticanImg = dieticanImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentLevel() {
        return departmentLevel;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    /**
     * Has no setter, like departmentLevel, chargeQusetionTime and schedules.
     */
    public String getChargeQusetion() {
        return chargeQusetion;
    }

    public String getChargeQusetionPrice() {
        return chargeQusetionPrice;
    }

    public void setChargeQusetionPrice(String chargeQusetionPrice) {
        this.chargeQusetionPrice = chargeQusetionPrice;
    }

    public String getChargeQusetionTime() {
        return chargeQusetionTime;
    }

    public Integer getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(Integer evaluateType) {
        this.evaluateType = evaluateType;
    }

    /**
     * Returns the stored list itself, which may be null; adding to it changes this object.
     */
    public List<DieticanCommentVo> getComments() {
        return comments;
    }

    public void setComments(List<DieticanCommentVo> comments) {
        this.comments = comments;
    }

    public String[] getSchedules() {
        return schedules;
    }
}
