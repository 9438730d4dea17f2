/*
 * Holds one order for display: the order id and creation date, the dietican name, title and image,
 * the money and actualMoney as text, and an int payment state, all stored and returned unchanged.
 */
package com.briritix.consultingVo;

import java.io.Serializable;

public class OrderVo implements Serializable {
    private String orderId;
    private String createDate;
    private String dieticanName;
    private String dieticanTitle;
    private String dieticanImage;
    /**
     * money and actualMoney are both Strings, so any difference between them needs parsing, and
     * empty or non-numeric text makes that parse fail.
     */
    private String money;
    private String actualMoney;
    private int payState; // 0 未支付 ...

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDieticanName() {
        return dieticanName;
    }

    public void setDieticanName(String dieticanName) {
        this.dieticanName = dieticanName;
    }

    public String getDieticanTitle() {
        return dieticanTitle;
    }

    public void setDieticanTitle(String dieticanTitle) {
        this.dieticanTitle = dieticanTitle;
    }

    public String getDieticanImage() {
        return dieticanImage;
    }

    public void setDieticanImage(String dieticanImage) {
        this.dieticanImage = dieticanImage;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public int getPayState() {
        return payState;
    }

    /**
     * Stores any int; an unset state reads as 0, the same as the first state listed on the field.
     */
    public void setPayState(int payState) {
        this.payState = payState;
    }
}
