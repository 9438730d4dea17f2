/*
 * Carries no fields, so a serialized instance holds only its class and the fixed version id.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 问题付款（/teletext/payForQuestion）
 * 调用方只把它作为接口的请求/返回类型，不读取任何字段
 */
public class OrderPaymentVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public OrderPaymentVo() {
    }
}
