/*
 * Holds one push message as an int type, a token and a JSON body text; body has only a getter, so
 * it cannot be assigned from outside the class.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushObjectVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;//推送类型
    private String token;
    private String body;//内容（json）

    public PushObjectVo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBody() {
        return body;
    }
}
