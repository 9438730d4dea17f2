/*
 * Writes bitmaps as JPEG files into one fixed folder on external storage, and removes that folder
 * afterwards.
 */
package com.briritix.photosel;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩图片的保存目录
 */
public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory()
			+ "/formats/";

	/**
	 * 保存为 SDPATH + picName + ".JPEG"
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File f = new File(SDPATH, picName + ".JPEG");
			FileOutputStream out = new FileOutputStream(f);
			// Quality is 90 of 100. IO failures are only logged, so callers get no signal that the
			// file is missing.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除 SDPATH 下的文件和目录本身
	 */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		if (!dir.exists() || !dir.isDirectory())
			return;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile())
					file.delete();
			}
		}
		// Only plain files were deleted, so if any subfolder remains the directory is not empty
		// and this delete leaves it in place.
		dir.delete();
	}
}
