/*
 * Holds a user's profile: identity fields, body measures, pregnancy data, and health and lifestyle
 * answers. Every field has a getter and setter and nothing is derived or checked, so a partly
 * filled profile simply leaves the rest null.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 用户资料
 */
public class ProfileVo implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after recompiling; change it only when a field
     * change must reject older data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it is null until set; unboxing a null id throws NullPointerException.
     */
    private Integer userId;
    private String name;//健康号
    private String realnameZh;//姓名
    private String imgUrl;//头像
    private String gender;
    /**
     * Stored exactly as given; no format is checked.
     */
    private String mobile;
    /**
     * Held as text with no enforced date format, like dueDate.
     */
    private String birthday;
    /**
     * tall and weight are Double, unlike the string measures in OpenHealthInfoDetailVo; both start
     * null, so check for null before unboxing them into arithmetic.
     */
    private Double tall;//身高
    private Double weight;//体重
    /**
     * A string flag with no fixed values here; compare it with equals.
     */
    private String isPregnant;//是否怀孕
    /**
     * Not checked against isPregnant; either can be set without the other.
     */
    private String dueDate;//预产期
    /**
     * Each history is one string; this class does not split or join entries.
     */
    private String myDiseases;//疾病
    private String familyDiss;//家族病史
    private String operationHis;//手术史
    private String job;//职业
    private String drink;
    private String smoke;
    private String sleep;
    private String sport;
    private String workPressure;//工作压力
    /**
     * The spelling dietray is shared by the field and its accessors, and JavaBeans-style property
     * names follow the accessors.
     */
    private String dietrayIntake;//饮食摄入
    private String dietrayStatus;//饮食状况

    /**
     * Leaves every field null.
     */
    public ProfileVo() {
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealnameZh() {
        return realnameZh;
    }

    public void setRealnameZh(String realnameZh) {
        this.realnameZh = realnameZh;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Double getTall() {
        return tall;
    }

    /**
     * Accepts null, which clears the measure.
     */
    public void setTall(Double tall) {
        this.tall = tall;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getIsPregnant() {
        return isPregnant;
    }

    public void setIsPregnant(String isPregnant) {
        this.isPregnant = isPregnant;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getMyDiseases() {
        return myDiseases;
    }

    public void setMyDiseases(String myDiseases) {
        this.myDiseases = myDiseases;
    }

    public String getFamilyDiss() {
        return familyDiss;
    }

    public void setFamilyDiss(String familyDiss) {
        this.familyDiss = familyDiss;
    }

    public String getOperationHis() {
        return operationHis;
    }

    public void setOperationHis(String operationHis) {
        this.operationHis = operationHis;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public String getSleep() {
        return sleep;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getWorkPressure() {
        return workPressure;
    }

    public void setWorkPressure(String workPressure) {
        this.workPressure = workPressure;
    }

    public String getDietrayIntake() {
        return dietrayIntake;
    }

    public void setDietrayIntake(String dietrayIntake) {
        this.dietrayIntake = dietrayIntake;
    }

    public String getDietrayStatus() {
        return dietrayStatus;
    }

    public void setDietrayStatus(String dietrayStatus) {
        this.dietrayStatus = dietrayStatus;
    }
}
