/*
 * Wraps the app's private preferences file for string and boolean values, and commits each save
 * immediately.
 */
package com.briritix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装
 */
public class PrefInstance {

	// 文件名
	private static final String PREF_NAME = "health_pref";

	private SharedPreferences pref;

	private PrefInstance(Context context) {
		// The application context is used, so the preferences handle never holds on to an
		// activity.
		pref = context.getApplicationContext().getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Every call opens the same file of the application, so values saved through one Context are
	 * read back through any other.
	 */
	public static PrefInstance getInstance(Context context) {
		return new PrefInstance(context);
	}

	public String getString(String key, String defValue) {
		return pref.getString(key, defValue);
	}

	public void saveString(String key, String value) {
		// commit writes to disk synchronously on the calling thread before it returns.
		pref.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return pref.getBoolean(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		pref.edit().putBoolean(key, value).commit();
	}
}
