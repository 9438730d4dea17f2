/*
 * Pairs a name with an int count; because count is primitive, an unset value reads as 0, and
 * negative values are stored without any check.
 */
package com.briritix.beanv3;

import java.io.Serializable;

/**
 * One goods item contained in a goods detail. Its fields are read only by ShoplistContainAdapter.
 */
public class V3OneGoodsVo implements Serializable {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
