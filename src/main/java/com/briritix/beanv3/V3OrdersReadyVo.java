/*
 * Holds the delivery address used when preparing an order.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3OrdersReadyVo implements Serializable {
    private V3AddressVo address;

    public V3AddressVo getAddress() {
        return address;
    }

    public void setAddress(V3AddressVo address) {
        this.address = address;
    }
}
