/*
 * Carries one custom health entry as a category, a new value and the previous value.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 自定义健康信息
 */
public class HealthInfoDiyVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;//类别
    /**
     * Values are strings, so no numeric check happens here.
     */
    private String value;//新值
    /**
     * Compare with "-1".equals(oldValue) so that a null old value doesn't throw.
     */
    private String oldValue;//原值，-1表示新增

    public HealthInfoDiyVo() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }
}
