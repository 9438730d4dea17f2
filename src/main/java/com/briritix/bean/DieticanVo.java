/*
 * Fieldless Serializable type, so instances carry nothing beyond their class.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 营养师（/csfamily/getDietican）
 * 调用方只把它作为接口的请求/返回类型，不读取任何字段
 */
public class DieticanVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public DieticanVo() {
    }
}
