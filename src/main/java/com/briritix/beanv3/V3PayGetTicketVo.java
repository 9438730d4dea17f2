/*
 * Wraps one orderId String with a getter and setter; it is null until set.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3PayGetTicketVo implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
