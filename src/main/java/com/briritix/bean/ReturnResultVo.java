/*
 * Carries a result code and message with the same shape as ReturnObject.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 返回结果
 */
public class ReturnResultVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * May be null; checking code == 0 unboxes it and throws NullPointerException when it is.
     */
    private Integer code;//0:成功
    private String message;

    public ReturnResultVo() {
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
