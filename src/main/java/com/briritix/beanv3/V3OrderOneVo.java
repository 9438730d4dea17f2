/*
 * Represents one entry of an order list: an id and a type string, the order number and creation
 * date, a small logo, the money, a count, a product id, a status and a nested V3OrderOneextraVo,
 * all stored and returned unchanged.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3OrderOneVo implements Serializable {
    private int id;
    private String type; // "product" or "teletext"
    private String orderNo;
    private String createDate;
    private String logoSmall;
    private String money;
    private int count;
    private int productId;
    private String status;
    /**
     * A reference to a separate object that may be null; setExtra keeps the caller's instance
     * rather than a copy, so later changes to it show through.
     */
    private V3OrderOneextraVo extra;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * type is a String, so comparing with "product".equals(getType()) lets a null type fall
     * through instead of throwing.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getLogoSmall() {
        return logoSmall;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public V3OrderOneextraVo getExtra() {
        return extra;
    }

    public void setExtra(V3OrderOneextraVo extra) {
        this.extra = extra;
    }
}
