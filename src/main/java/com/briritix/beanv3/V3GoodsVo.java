/*
 * Describes one goods item: a numeric id, a name, large and small logo strings, and a discounted
 * and a retail price.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3GoodsVo implements Serializable {
    /**
     * A primitive int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int id;
    private String name;
    private String logoBig;
    private String logoSmall;
    /**
     * The prices are Strings, kept exactly as received; any comparison or sum needs parsing first,
     * and that fails on empty or non-numeric text.
     */
    private String discountedPrice;
    private String retailedPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoBig() {
        return logoBig;
    }

    public void setLogoBig(String logoBig) {
        this.logoBig = logoBig;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getRetailedPrice() {
        return retailedPrice;
    }

    public void setRetailedPrice(String retailedPrice) {
        this.retailedPrice = retailedPrice;
    }
}
