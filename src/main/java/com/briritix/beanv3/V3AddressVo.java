/*
 * Holds one delivery address: an int id, the receiver, mobile, area and street text, and a flag
 * marking the default address.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3AddressVo implements Serializable {
    /**
     * Primitive, so an unset id reads as 0.
     */
    private int id;
    private String receiver;
    private String mobile;
    private String area;
    private String address;
    /**
     * Defaults to false until set.
     */
    private boolean primary; // 默认地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Named isPrimary, following the JavaBeans form for boolean getters, so the property name is
     * primary.
     */
    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
