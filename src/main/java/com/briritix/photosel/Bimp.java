/*
 * Holds the picked-photo state as static fields shared by the photo screens: paths in drr,
 * downscaled bitmaps in bmp at matching indices, and max as a count kept alongside them.
 * revitionImageSize turns a path into a bitmap small enough to keep in memory.
 */
package com.briritix.photosel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片：drr 为图片路径，bmp 为对应的压缩图，max 为已压缩的张数
 */
public class Bimp {

	public static int max = 0;

	// 图片路径
	public static List<String> drr = new ArrayList<String>();

	// 压缩后的图片，与 drr 下标一致
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	/**
	 * 按 2 的倍数缩小图片，直到宽高都不超过 1000
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and consumes the stream, which is why a new stream is
		// opened for the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bitmap = null;
		while (true) {
			// Halves the dimensions until both fit: 3000x2000 fails at i=0 and at i=1 (1500 wide),
			// then passes at i=2 (750x500), giving inSampleSize 4.
			if ((options.outWidth >> i <= 1000)
					&& (options.outHeight >> i <= 1000)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				break;
			}
			i += 1;
		}
		return bitmap;
	}
}
