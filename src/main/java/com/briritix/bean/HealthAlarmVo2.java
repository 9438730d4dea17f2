/*
 * Fieldless Serializable class, so an instance carries no data beyond its type.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 健康告知配置（/healthAlarm/saveHealthAlarm）
 * 调用方只把它作为接口的请求/返回类型，不读取任何字段
 */
public class HealthAlarmVo2 implements Serializable {

    private static final long serialVersionUID = 1L;

    public HealthAlarmVo2() {
    }
}
