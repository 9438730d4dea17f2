/*
 * Serializes any object to JSON with a new default Gson instance on each call.
 */
package com.briritix.util;

import com.google.gson.Gson;

/**
 * Gson 工具
 */
public class GsonUtil {

	/**
	 * 对象转 json 字符串
	 */
	public static String Object2Json2(Object object) {
		return new Gson().toJson(object);
	}
}
