/*
 * Holds four text values, id, orderSn, paidAmount and createDate, stored and returned unchanged;
 * because paidAmount stays text, any arithmetic on it needs parsing, and that fails on empty or
 * non-numeric input.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3OrderUpResultVo implements Serializable {
    private String id;
    private String orderSn;
    private String paidAmount;
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
