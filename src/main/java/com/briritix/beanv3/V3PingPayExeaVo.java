/*
 * Holds an actualMoney string and a list of coupon id strings; it travels as the extra part of
 * V3PingPayVo, and setCoupons keeps the caller's list itself.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.List;

public class V3PingPayExeaVo implements Serializable {
    private String actualMoney;
    private List<String> coupons; // selected coupon ids

    public String getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public List<String> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<String> coupons) {
        this.coupons = coupons;
    }
}
