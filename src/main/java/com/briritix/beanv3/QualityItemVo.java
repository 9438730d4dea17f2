/*
 * Holds one sub-item of a quality result as two strings, its name and its result, each set
 * independently.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class QualityItemVo implements Serializable {
    private String sort; // 分项名称
    private String result; // 分项结果

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
