/*
 * Two static helpers: one forwards the Uri-to-path lookup to Util, and the other writes a Bitmap
 * as a JPEG into a userhead folder on external storage.
 */
package com.briritix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像图片工具：由Uri取得文件路径，把头像保存到SD卡。
 */
public class DoImageView {

    /**
     * Uri 对应的文件路径，同 Util.getRealFilePath。
     */
    public static String getRealFilePath(Context context, Uri uri) {
        return Util.getRealFilePath(context, uri);
    }

    /**
     * 以JPEG保存到SD卡的userhead文件夹，文件名为fileName。
     */
    public static void saveUserBitmap(Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/userhead");
        // mkdirs creates the folder and any missing parents. Its result is not checked, so a
        // failure shows up as an IOException when the stream opens.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(new File(dir, fileName));
            // Quality 100 is the highest JPEG setting, and an existing file with the same name is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so the file handle is released even when compressing
            // or flushing throws.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
