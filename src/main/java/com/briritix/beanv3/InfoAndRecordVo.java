/*
 * Holds a patient's condition record as strings: sex, birthday, body measures, condition details,
 * a treatment plan and a symptom list. Fields are set independently and nothing is checked; with
 * no explicit serialVersionUID, Java derives one from the class shape.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.List;

/**
 * 病情资料. height and weight are whole numbers kept as strings.
 */
public class InfoAndRecordVo implements Serializable {
    private String sex;
    private String birthday;
    /**
     * Integer.parseInt on height or weight throws NumberFormatException when the text is null,
     * empty or not a whole number.
     */
    private String height;
    private String weight;
    private String cancerClass; // 肿瘤类型
    private String currentStge; // 当前阶段
    private String treatmentPlan; // 治疗方案, comma-separated
    private List<String> symptom; // 症状

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCancerClass() {
        return cancerClass;
    }

    public void setCancerClass(String cancerClass) {
        this.cancerClass = cancerClass;
    }

    public String getCurrentStge() {
        return currentStge;
    }

    public void setCurrentStge(String currentStge) {
        this.currentStge = currentStge;
    }

    public String getTreatmentPlan() {
        return treatmentPlan;
    }

    /**
     * Stored as one string; splitting is left to the reader, and "".split(",") yields one empty
     * entry rather than none.
     */
    public void setTreatmentPlan(String treatmentPlan) {
        this.treatmentPlan = treatmentPlan;
    }

    public List<String> getSymptom() {
        return symptom;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setSymptom(List<String> symptom) {
        this.symptom = symptom;
    }
}
