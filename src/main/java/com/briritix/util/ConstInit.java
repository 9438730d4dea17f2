/*
 * Shared string keys that name stored app values such as the user id, password, auto-login, push
 * and first-install flags. Callers get the literal strings, so uidPassword yields "uinPassword",
 * and editing a value changes which stored entry is read.
 */
package com.briritix.util;

/**
 * 常量
 */
public class ConstInit {

    // 存放设置id
    public static final String uid = "uidNo";
    public static final String memberInfoComplete = "memberInfoComplete";

    // 存放密码
    public static final String uidPassword = "uinPassword";

    // 是否自动登录
    public static final String isAutoLogin = "isAutoLogin";
    // 存储是否开启消息推送的开关
    public static final String isOn = "isOn";
    // 第一次安装应用
    public static final String isFirstInstallApp = "isFirstInstallApp";
    // guide
    public static final String isguide = "isguide";

    //选取文章的ID
    public static final String seltag = "seltag";

    public static final String seladdress = "seladdress";

    public static final String clientid = "clientid";
}
