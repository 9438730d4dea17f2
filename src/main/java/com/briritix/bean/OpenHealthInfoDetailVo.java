/*
 * Holds a user's opened health profile, with body measures, history and lifestyle answers, all as
 * strings. Only some fields have setters, so bmi, diease, familyDiease, operation, pregnant,
 * pregnantWeeks, dietaryIntake and dietaryStatus can be read here but not assigned from outside
 * the class.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 开通的健康资料
 */
public class OpenHealthInfoDetailVo implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after recompiling; change it only when a field
     * change must reject older data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Height and weight are strings, so parsing them for arithmetic throws NumberFormatException
     * on empty or non-numeric text.
     */
    private String tall;
    private String weight;
    /**
     * Kept as given; it is not computed here from tall and weight.
     */
    private String bmi;
    private String diease;
    private String familyDiease;
    private String operation;
    private String job;
    /**
     * pregnant and pregnantWeeks are separate strings, and nothing here ties one to the other.
     */
    private String pregnant;
    private String pregnantWeeks;
    private String drink;
    private String smoke;
    private String sleep;
    private String sport;
    private String dietaryIntake;
    private String dietaryStatus;
    private String workPressure;

    /**
     * Leaves every field null.
     */
    public OpenHealthInfoDetailVo() {
    }

    public String getTall() {
        return tall;
    }

    public void setTall(String tall) {
        this.tall = tall;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBmi() {
        return bmi;
    }

    public String getDiease() {
        return diease;
    }

    public String getFamilyDiease() {
        return familyDiease;
    }

    public String getOperation() {
        return operation;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPregnant() {
        return pregnant;
    }

    public String getPregnantWeeks() {
        return pregnantWeeks;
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

    public String getDietaryIntake() {
        return dietaryIntake;
    }

    public String getDietaryStatus() {
        return dietaryStatus;
    }

    public String getWorkPressure() {
        return workPressure;
    }

    public void setWorkPressure(String workPressure) {
        this.workPressure = workPressure;
    }
}
