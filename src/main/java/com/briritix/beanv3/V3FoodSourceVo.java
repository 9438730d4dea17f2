/*
 * Holds a name and an amount, both as text; the amount is never parsed or checked here, so any
 * wording passes through exactly as given.
 */
package com.briritix.beanv3;

import java.io.Serializable;

/**
 * 食材. Its fields are read only by FoodsSourceAdapter.
 */
public class V3FoodSourceVo implements Serializable {
    private String name;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
