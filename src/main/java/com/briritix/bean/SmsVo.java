/*
 * Carries a result code and an info text; the text field is named info rather than message.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 通用返回结果
 */
public class SmsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed and possibly null, so compare it with equals rather than unboxing it.
     */
    private Integer code;//0:成功
    private String info;

    public SmsVo() {
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
