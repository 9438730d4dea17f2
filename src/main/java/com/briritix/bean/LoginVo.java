/*
 * Carries login credentials and the push client ID, plus a token field for the result.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 登录请求/结果
 */
public class LoginVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;//健康号/手机号
    /**
     * Has no setter; code sets it through the three-argument constructor.
     */
    private String password;
    private String clientId;//推送clientid
    private String token;

    public LoginVo() {
    }

    /**
     * Leaves token null; it is filled later through setToken.
     */
    public LoginVo(String username, String password, String clientId) {
        this.username = username;
        this.password = password;
        this.clientId = clientId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Returns null until setToken runs.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
