/*
 * Wraps a single int count with a getter and setter; an unset count reads as 0.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3CardCountVo implements Serializable {
    private int count; // 可用卡券数

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
