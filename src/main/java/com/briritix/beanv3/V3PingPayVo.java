/*
 * Pairs a channel string with a V3PingPayExeaVo extra; the extra may be null, and setExtra keeps
 * the caller's instance rather than a copy.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3PingPayVo implements Serializable {
    private String channel;
    private V3PingPayExeaVo extra;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public V3PingPayExeaVo getExtra() {
        return extra;
    }

    public void setExtra(V3PingPayExeaVo extra) {
        this.extra = extra;
    }
}
