/*
 * Carries a single result string, with no separate code field.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 通用返回结果
 */
public class WinAppCommonResultVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Held as plain text; nothing here parses it.
     */
    private String result;

    public WinAppCommonResultVo() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
