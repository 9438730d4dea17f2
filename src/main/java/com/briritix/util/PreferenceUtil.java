/*
 * Stores long values in a preferences file of its own, separate from PrefInstance's file; each
 * save commits synchronously.
 */
package com.briritix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存 long 类型设置
 */
public class PreferenceUtil {

	private static final String PREF_NAME = "preference";

	private SharedPreferences pref;

	private PreferenceUtil(Context context) {
		pref = context.getApplicationContext().getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Each call builds a new wrapper over the same file.
	 */
	public static PreferenceUtil getInstance(Context context) {
		return new PreferenceUtil(context);
	}

	public long getLong(String key, long defValue) {
		return pref.getLong(key, defValue);
	}

	public void saveLong(String key, long value) {
		pref.edit().putLong(key, value).commit();
	}
}
