/*
 * Holds a coupon amount as a serializable bean.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3PingPayExea1Vo implements Serializable {
    /**
     * Primitive int, so it reads 0 when no coupon amount was ever set.
     */
    private int couponAmount;

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }
}
