/*
 * Empty Serializable type; it holds no fields and so carries no data.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 首页初始化（/home/init）
 * 调用方只把它作为接口的请求/返回类型，不读取任何字段
 */
public class LoginUserVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public LoginUserVo() {
    }
}
