package com.briritix.bean;

import java.io.Serializable;

/**
 * 开通的健康资料
 */
public class OpenHealthInfoDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tall;
    private String weight;
    private String bmi;
    private String diease;
    private String familyDiease;
    private String operation;
    private String job;
    private String pregnant;
    private String pregnantWeeks;
    private String drink;
    private String smoke;
    private String sleep;
    private String sport;
    private String dietaryIntake;
    private String dietaryStatus;
    private String workPressure;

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

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getDiease() {
        return diease;
    }

    public void setDiease(String diease) {
        this.diease = diease;
    }

    public String getFamilyDiease() {
        return familyDiease;
    }

    public void setFamilyDiease(String familyDiease) {
        this.familyDiease = familyDiease;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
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

    public void setPregnant(String pregnant) {
        this.pregnant = pregnant;
    }

    public String getPregnantWeeks() {
        return pregnantWeeks;
    }

    public void setPregnantWeeks(String pregnantWeeks) {
        this.pregnantWeeks = pregnantWeeks;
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

    public void setDietaryIntake(String dietaryIntake) {
        this.dietaryIntake = dietaryIntake;
    }

    public String getDietaryStatus() {
        return dietaryStatus;
    }

    public void setDietaryStatus(String dietaryStatus) {
        this.dietaryStatus = dietaryStatus;
    }

    public String getWorkPressure() {
        return workPressure;
    }

    public void setWorkPressure(String workPressure) {
        this.workPressure = workPressure;
    }
}
