/*
 * Saves bitmaps as JPEG files and manages a myTempPic folder on external storage. getFileName
 * returns a fresh timestamped path inside that folder, saveImgFile writes a bitmap to a path, and
 * the delete methods remove the folder or a whole file tree.
 */
package com.briritix.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * Returns false when the file cannot be opened. The stream is flushed and closed in finally in
	 * every case. JPEG quality is 80 out of 100.
	 */
	public static boolean saveImgFile(Bitmap bitmap, String fileName) {
		FileOutputStream os = null;
		boolean result = false;
		try {
			os = new FileOutputStream(fileName);
			getBitmapSize(bitmap);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
			getBitmapSize(bitmap);
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static int getBitmapSize(Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	/**
	 * 获取保存文件的文件名和文件夹
	 * 
	 * @return
	 */
	public static String getFileName() {
		String saveDir = Environment.getExternalStorageDirectory()
				+ "/myTempPic"; // 保存在SDCard中的myTempPic文件夹中

		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdir(); // 创建文件夹
		}
		// Names the file by the current millisecond clock, so a clock value of 1234 gives
		// <storage>/myTempPic/1234.jpg. Two calls in the same millisecond produce the same name.
		String fileName = saveDir + "/" + System.currentTimeMillis() + ".jpg"; //
																				// 获取系统时间根据当前时间进行命名
		return fileName;
	}

	/**
	 * 删除文件夹
	 */
	public static void delFileName() {
		try {
			String saveDir = Environment.getExternalStorageDirectory()
					+ "/myTempPic"; // 保存在SDCard中的myTempPic文件夹中

			File dir = new File(saveDir);

			if (dir.exists()) {
				dir.delete(); // 删除文件夹

			}

		} catch (Exception e) {

		}

	}

	/**
	 * 递归删除文件夹及其内容
	 * 
	 * @param file
	 */
	public static void RecursionDeleteFile(File file) {
		if (file.isFile()) {
			file.delete();// 如果是文件，直接删
			return;
		}
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();// 如果是空的文件夹，也直接删除
				return;
			}

			// Children are deleted first because File.delete removes a directory only once it is
			// empty.
			for (File f : childFile) {// 有内容的文件夹，递归删除，先删除内容。
				RecursionDeleteFile(f);

			}

			// 最后删除自己
			file.delete();

		}

	}
}
