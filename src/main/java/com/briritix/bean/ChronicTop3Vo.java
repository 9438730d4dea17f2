/*
 * Has no fields; it holds only its version id and a no-argument constructor.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 首页前3条文章（/index/getNewsTop）
 * 调用方只把它作为接口的请求/返回类型，不读取任何字段
 */
public class ChronicTop3Vo implements Serializable {

    private static final long serialVersionUID = 1L;

    public ChronicTop3Vo() {
    }
}
