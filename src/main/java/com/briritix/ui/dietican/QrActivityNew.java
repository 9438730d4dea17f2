/*
 * Lets the user pick an image through the system content picker, reads a barcode from it and opens
 * DoctorHomePageActivity with the decoded text. onClick starts the picker under
 * REQUEST_CODE_LOCAL, and onActivityResult passes the returned Uri to scan. scan downsamples the
 * image and hands the bitmap to the static decode, which runs zxing's MultiFormatReader over its
 * pixels. A failed read, or no code found, shows a toast and leaves the screen open for another
 * pick.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫描医生二维码。没有相机预览：用户选取一张含二维码的图片，解码出的文字作为 doctorQRCode
 * 打开 DoctorHomePageActivity。
 */
public class QrActivityNew extends Activity implements View.OnClickListener {

	/**
	 * 启动本地相册
	 */
	public static final int REQUEST_CODE_LOCAL = 2;

	private LinearLayout leftbt;
	private Button qr_pick_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_new);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		qr_pick_img = (Button) findViewById(R.id.qr_pick_img);
		leftbt.setOnClickListener(this);
		qr_pick_img.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.qr_pick_img:
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, REQUEST_CODE_LOCAL);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a picked image is handled; a cancelled picker changes nothing.
		if (requestCode == REQUEST_CODE_LOCAL && resultCode == RESULT_OK
				&& data != null && data.getData() != null) {
			scan(data.getData());
		}
	}

	/**
	 * 读出图片并解码，成功则打开医生主页
	 */
	private void scan(Uri uri) {
		Bitmap bitmap = null;
		try {
			// Bounds first, then a power-of-two sample size that keeps the longer edge near
			// 1024 px, so a camera photo is not decoded at full size.
			InputStream input = getContentResolver().openInputStream(uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(input, null, options);
			input.close();
			int longer = Math.max(options.outWidth, options.outHeight);
			// A fresh Options object is used so inJustDecodeBounds is off for the real decode;
			// only the measured size is carried over, in longer.
			options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// Doubles while one more halving would still leave the longer edge at 1024 or more.
			// For 4000 px this stops at 2 and decodes 2000 px, because 4000/4 = 1000 is below
			// 1024; any image under 2048 px stays at 1.
			while (longer / (options.inSampleSize * 2) >= 1024) {
				options.inSampleSize *= 2;
			}
			// The stream is opened again because the bounds pass has already read and closed the
			// first one.
			input = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(input, null, options);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// bitmap is still null when opening or decoding the stream failed, and then decode is not
		// called.
		String code = bitmap == null ? null : decode(bitmap);
		if (code == null || code.equals("")) {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, DoctorHomePageActivity.class);
			intent.putExtra("doctorQRCode", code);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Decodes the QR code in the bitmap with zxing; returns null when none is found.
	 */
	public static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One ARGB int per pixel, stored row by row with stride width, which is the layout
		// RGBLuminanceSource takes.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			// MultiFormatReader tries every format it supports, so the text of a barcode that is
			// not a QR code is returned as well.
			Result result = new MultiFormatReader().decode(binaryBitmap);
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
