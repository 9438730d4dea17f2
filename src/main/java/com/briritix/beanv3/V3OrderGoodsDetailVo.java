/*
 * Gathers everything about one goods order in a flat object: the order number and creation date, a
 * status code, the product's id and name, the money and retail price as text, a quantity, the
 * receiver's name, phone, area and street address, and a bill flag. Every accessor stores or
 * returns its field unchanged, so all meaning of the values lives in the code that fills and reads
 * them.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3OrderGoodsDetailVo implements Serializable {
    private String orderNo;
    private String createDate;
    private String status; // numeric string, 0-6
    private int productId;
    private String productName;
    /**
     * money and retailedPrice are both text, so no difference or total between them is computed
     * here; any arithmetic needs parsing that fails on empty input.
     */
    private String money;
    private String retailedPrice;
    private int count;
    private String receiver;
    private String mobile;
    private String area;
    private String address;
    private boolean openBill;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * status is a String, so code that branches on it has to use equals, for example
     * "3".equals(getStatus()), which gives false instead of throwing when status is null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRetailedPrice() {
        return retailedPrice;
    }

    public void setRetailedPrice(String retailedPrice) {
        this.retailedPrice = retailedPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isOpenBill() {
        return openBill;
    }

    public void setOpenBill(boolean openBill) {
        this.openBill = openBill;
    }
}
