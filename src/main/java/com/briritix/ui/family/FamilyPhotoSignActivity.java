/*
 * Lets the user compose a message with an optional photo and send it to the server. Tapping the
 * photo view opens SelectPicPopupWindow; a RESULT_OK reply goes to displayImg, which either
 * decodes a returned content Uri at reduced size or scales a returned "data" bitmap, and keeps the
 * result in image. The right button saves image to a temp file and uploads it with the text, or
 * otherwise sends the text alone. isonclick blocks a second send until onPostExecuted clears it,
 * and an "ok" reply sets RESULT_OK and closes the screen.
 */
package com.briritix.ui.family;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;
import com.briritix.util.DialogHelper;
import com.briritix.util.FileUtil;
import com.briritix.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;

public class FamilyPhotoSignActivity extends BaseActivity implements
		OnClickListener {
	EditText editContent;
	ImageView photoView;
	LinearLayout rootContent;
	private TextView rightbt;
	private LinearLayout leftbt;
	List<FamilyMemberNewVo> familyMemberList = new ArrayList<FamilyMemberNewVo>();
	private ProgressDialog progressDlg;

	public final static int REQUEST_CODE_CAM = 1;
	public final static int REQUEST_CODE_LOCAL = 2;
	/**
	 * Bitmap that is shown and uploaded; displayImg recycles the previous one before replacing it.
	 */
	private Bitmap image = null;
	private boolean hasMeasured = false;
	private boolean hasDisplayed = false;
	/**
	 * Target for the longest side, passed to both thumbnail helpers.
	 */
	private int mWidth = 960;
	private int mHeight = 1080;
	List<String> photoList = new ArrayList<String>();
	/**
	 * Set true when a send starts and reset in onPostExecuted, so repeated taps while a request
	 * runs start no second request.
	 */
	private boolean isonclick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_photo_sign);

		rootContent = (LinearLayout) findViewById(R.id.rootContent);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		editContent = (EditText) findViewById(R.id.editContent);
		photoView = (ImageView) findViewById(R.id.health_photo);
		rightbt = (TextView) findViewById(R.id.rightbt);
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		photoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent photoIntent = new Intent(FamilyPhotoSignActivity.this,
						SelectPicPopupWindow.class);
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("hasWrite", false);
				photoIntent.putExtras(mBundle);
				// Camera and gallery picks both come back under this one code; onActivityResult
				// ignores requestCode and decides from the returned Intent's contents.
				startActivityForResult(photoIntent, REQUEST_CODE_CAM);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; cancelled or other results leave the current image untouched.
		switch (resultCode) {
		case -1:
			displayImg(data);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示图片
	 * 
	 * @param data
	 */
	private void displayImg(Intent data) {
		hasDisplayed = true;
		if (data != null) {
			if (data.getData() != null || data.getExtras() != null) {
				// 如果是调用系统相册
				Uri mImageCaptureUri = data.getData();
				// A Uri takes precedence: the extras' "data" bitmap is used only when the Intent
				// carries no Uri.
				if (mImageCaptureUri != null) {
					try {
						if (image != null) {
							// Frees the old bitmap's pixel memory before a new full decode is
							// allocated.
							image.recycle();
						}
						image = getThumbnail(mImageCaptureUri, mWidth);
						if (image != null) {
							photoView.setImageBitmap(image);
						}
					} catch (Exception e) {
						// On a decode error both the field and the view are cleared, so the send
						// button falls back to the text-only path.
						image = null;
						photoView.setImageBitmap(null);
						e.printStackTrace();
					}
				} else if (data.getExtras() != null) {
					// 如果是调用相机
					Bundle extras = data.getExtras();
					if (extras != null) {
						if (image != null) {
							image.recycle();
						}
						// A missing "data" entry makes getImgThumbnail return null, leaving image
						// null.
						Bitmap camImage = extras.getParcelable("data");
						image = getImgThumbnail(camImage, mWidth);
						if (image != null) {
							photoView.setImageBitmap(image);
						}
					}
				}
			}
			rootContent.invalidate();
		}
	}

	/**
	 * Returns the MediaStore DATA column (a file path) from the first row for uri; it requires the
	 * query to return a cursor with at least one row.
	 */
	public static String getPath11(Uri uri, Context context) {
		String[] proj = { MediaStore.Images.Media.DATA };
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(uri, proj, null, null, null);
		cursor.moveToFirst();
		int actual_image_column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		return cursor.getString(actual_image_column_index);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch reaching the activity, i.e. not consumed by a child view, hides the soft
		// keyboard attached to editContent's window.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(editContent.getWindowToken(), 0);

		return super.onTouchEvent(event);
	}

	private void progressDlg() {
		// The dialog is built once and reused on later sends.
		if (progressDlg == null) {
			progressDlg = DialogHelper.showProgress("正在上传...",
					FamilyPhotoSignActivity.this);
		}
		progressDlg.setCancelable(true);
		progressDlg.show();
	}

	private void cancelDlg() {
		if (progressDlg != null) {
			progressDlg.cancel();
		}
	}

	/**
	 * 解析图片
	 * 
	 * @param uri
	 * @param size
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
			IOException {
		// Two-pass decode: this first stream is read only for dimensions and then closed, because
		// it is consumed; a fresh stream is opened for the real decode.
		InputStream input = this.getContentResolver().openInputStream(uri);

		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();

		// The decoder reports -1 when it cannot read the image, so null is returned and displayImg
		// shows nothing new.
		if ((onlyBoundsOptions.outWidth == -1)
				|| (onlyBoundsOptions.outHeight == -1)) {
			return null;
		}

		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
				: onlyBoundsOptions.outWidth;

		// originalSize / size is integer division: 3000 / 960 gives 3, which
		// getPowerOfTwoForSampleRatio turns into sample size 2, so a 3000-pixel side decodes at
		// 1500; 1920 gives 2, decoding at 960; images up to size keep ratio 1.
		double ratio = (originalSize > size) ? (originalSize / size) : 1d;

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		input = this.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}

	private int getPowerOfTwoForSampleRatio(double ratio) {
		// highestOneBit rounds down to a power of two (3 becomes 2, 7 becomes 4); 0 would map to
		// 1, and BitmapFactory expects powers of two for inSampleSize.
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

	/**
	 * 从相机
	 * 
	 * @param bitmap
	 * @param size
	 * @return
	 */
	private Bitmap getImgThumbnail(Bitmap bitmap, int size) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int originalSize = (height > width) ? height : width;

		// One scale factor for both axes keeps the aspect ratio: 1280x720 with size 960 gives 0.75
		// and a 960x540 result; smaller bitmaps are copied at 1.0.
		float scale = (originalSize > size) ? ((float) size / (float) originalSize)
				: 1.0f;

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.rightbt: {
			String tempFilePath;
			// With an image present but a send already running, control falls to the else branch,
			// which shows the "sending" toast.
			if (image != null && image.getRowBytes() > 0 && !isonclick) {// 有图片 上传图片
				tempFilePath = FileUtil.getFileName();
				boolean flag = FileUtil.saveImgFile(image, tempFilePath);
				// If the image cannot be saved the click does nothing and shows no message.
				if (flag) {
					progressDlg();
					isonclick = true;
					new WinAsyncTask<Object, Integer, String>() {

						protected String doInBackgroundTask(Object... params)
								throws Exception {
							// The text field is optional here and goes as an empty string when
							// blank.
							TypedFile imgFile = new TypedFile(
									"application/octet-stream", new File(
											tempFilePath));
							String msg = "";
							if (StringUtil.isNotNull(editContent.getText()
									.toString())) {
								msg = editContent.getText().toString();
							}
							return ApiService.getHttpService().saveDynamicMsgWithImg(
									imgFile, msg);
						}

						@Override
						protected void onPostExecuted(String result) {
							isonclick = false;
							// Only the literal reply "ok" counts as success; success returns
							// RESULT_OK with an empty Intent to the caller and closes.
							if (result.equals("ok")) {
								Toast.makeText(FamilyPhotoSignActivity.this,
										"发送成功", Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK, new Intent());
								finish();
							} else {
								Toast.makeText(FamilyPhotoSignActivity.this,
										"发送失败", Toast.LENGTH_SHORT).show();
							}
						};

						@Override
						protected void cancelProgressDlg() {
							cancelDlg();
						};
					}.execute();
				}
			} else {// 无图片上传内容
				if (!isonclick) {
					// The text-only path requires non-blank text, as judged by StringUtil.isNull.
					if (StringUtil.isNull(editContent.getText().toString())) {
						Toast.makeText(FamilyPhotoSignActivity.this, "请输入消息内容",
								Toast.LENGTH_SHORT).show();
					} else {
						isonclick = true;
						new WinAsyncTask<Object, Integer, String>() {

							protected String doInBackgroundTask(Object... params)
									throws Exception {
								return ApiService.getHttpService().saveDynamicMsg(
										editContent.getText().toString());
							}

							@Override
							protected void onPostExecuted(String result) {
								isonclick = false;
								// On a non-"ok" reply this path shows nothing; it only re-enables
								// sending.
								if (result.equals("ok")) {
									Toast.makeText(FamilyPhotoSignActivity.this,
											"发送成功", Toast.LENGTH_SHORT).show();
									setResult(RESULT_OK, new Intent());
									finish();
								}
							}

						}.execute();
					}
				} else if (isonclick) {
					Toast.makeText(FamilyPhotoSignActivity.this, "正在发送",
							Toast.LENGTH_SHORT).show();
				}

			}

		}
			break;
		}

	}
}
