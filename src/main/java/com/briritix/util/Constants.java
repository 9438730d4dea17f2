package com.briritix.util;

/**
 * 提示文字
 */
public class Constants {

	// 请求失败时的提示
	public static final String error = "网络链接异常";
}
