/*
 * Checks whether external storage is mounted with read and write access.
 */
package com.briritix.util;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SdCardTools {

	/**
	 * SD卡是否可用
	 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}
