/*
 * Screen for viewing and editing one profile's avatar, mobile, name, nickname, gender and
 * birthday, using the profile id and the editing role from the launching intent's "pos" and
 * "health" extras. onCreate binds the views, shapes the screen for the role and then loads the
 * profile in the background. The loaded ProfileVo is kept in a field; name, birthday and gender
 * edits change it and send the whole object back through save. Each editable row starts another
 * activity, and onActivityResult routes the returned value by request code, while gender comes
 * back through Config.mAddUserVo when the screen resumes. A new avatar goes through the system
 * crop screen, is written to a temporary file and uploaded before the header image changes.
 */
package com.briritix.ui.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.ProfileVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.photosel.Bimp;
import com.briritix.ui.datasel.DataSigleSel;
import com.briritix.util.DoImageView;
import com.briritix.util.FileUtil;
import com.briritix.util.SdCardTools;
import com.briritix.util.StringUtil;
import com.briritix.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedFile;

/**
 * 编辑基本信息 头像、手机、姓名、性别、生日
 * 
 */
public class ProfileBaseInfoActivity extends BaseActivity {
	private int pos = 0;// 要编辑信息对象引用ID
	private String health = "";// 要编辑对象 1 个人 2 家庭成员 3 普通成员
	private TextView healthId, mobile, gender, birthday, nameornick,
			nick_text;
	public ImageView headImg;

	/**
	 * Target for the longer side, in pixels, when displayImg builds its thumbnail of a chosen
	 * picture.
	 */
	private int mWidth = 960;
	/* 请求识别码 */
	private static final int CAMERA_REQUEST_CODE = 1;// 相机
	private static final int RESULT_REQUEST_CODE = 2; // 剪切后返回
	private static final int HEADIMG_REQUEST_CODE = 9;// 头像选择
	private static final int IMAGE_REQUEST_CODE = 0;// 相册
	private static final int NAME_REQUEST_CODE = 6;// 姓名
	private static final int NICK_REQUEST_CODE = 7;// 称呼
	/* 头像名称 */
	private static final String IMAGE_FILE_NAME = "faceTempImage.jpg";// 相册
	private static final String IMAGE_CAM_FILE_NAME = "faceCamTempImage.jpg";
	Uri imageUri;
	Uri imageCamUri;// 拍照URI
	String chosenDate;
	private LinearLayout leftbt;
	private RelativeLayout picLayout, mobileLayout, genderLayout,
			birthdayLayout, personal_center_basic_name,
			personal_center_basic_mobile, nick_re, name_re;
	private String[] selectPicItems = new String[] { "选择本地图片", "拍照" };
	private String callName = "";
	private Context context;
	/**
	 * Cropped avatar filled by getImageToView; it is what gets saved, uploaded and shown after a
	 * successful upload.
	 */
	private Bitmap bitmap = null;
	private TextView textbackline, textline2, textline3,
			righthead, rightname, rightsex, rightbirth;
	/**
	 * Stays true until the gender row is tapped, so onResume does not apply or save a gender on
	 * the first show or on later resumes before that.
	 */
	private boolean is_first = true;
	private Intent mIntent = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = ProfileBaseInfoActivity.this;
		setContentView(R.layout.activity_profile_detail_basic_bk);
		// 获取要信息的个人信息的profile对象标记
		pos = getIntent().getIntExtra("pos", 0);
		// 获取要编辑信息对象性质
		health = getIntent().getStringExtra("health");
		// Order matters: initView and initData use the view fields that findView assigns, and
		// initData's callback writes into them.
		findView();
		initView();
		initData();
	}

	/**
	 * Takes the avatar, gender and birthday from result but the health id, mobile and name from
	 * the profileVo field, so profileVo must already be assigned, as onPostExecuted does.
	 */
	private void displayData(ProfileVo result) {
		// 头像赋值
		ImageLoader.getInstance().displayImage(
				ApiService.serverUrl + "index/processDownload?file="
						+ result.getImgUrl(), headImg);
		// 健康号赋值
		healthId.setText("健康号：" + (null == profileVo.getName() ? ""
				: profileVo.getName()));
		// 手机号赋值
		mobile.setText(profileVo.getMobile() == null ? "手机号码" : profileVo
				.getMobile());
		// 姓名赋值
		nameornick.setText(profileVo.getRealnameZh() == null ? "" : profileVo
				.getRealnameZh());
		// Gender codes: empty or "9" shows blank, "1" shows 男, and any other value shows 女; for
		// example "2" gives 女.
		if (!StringUtil.isNotNull(result.getGender())
				|| result.getGender().equals("9")) {
			gender.setText("");
		} else {
			gender.setText(result.getGender().equals("1") ? "男" : "女");
		}
		// 生日赋值
		birthday.setText(result.getBirthday());
	}

	private void findView() {
		headImg = (ImageView) this.findViewById(R.id.personal_center_basic_img_head);
		mobile = (TextView) this
				.findViewById(R.id.personal_center_basic_mobile_text);
		healthId = (TextView) this
				.findViewById(R.id.personal_center_basic_name_text);
		gender = (TextView) this
				.findViewById(R.id.personal_center_basic_gender_text);
		leftbt = (LinearLayout) this.findViewById(R.id.leftbt);
		birthday = (TextView) this.findViewById(R.id.personal_center_basic_birthday_text);
		picLayout = (RelativeLayout) this.findViewById(R.id.personal_center_basic_img);
		mobileLayout = (RelativeLayout) this.findViewById(R.id.personal_center_basic_mobile);
		genderLayout = (RelativeLayout) this.findViewById(R.id.personal_center_basic_gender);
		birthdayLayout = (RelativeLayout) this.findViewById(R.id.personal_center_basic_birthday);
		personal_center_basic_name = (RelativeLayout) this
				.findViewById(R.id.personal_center_basic_name);
		personal_center_basic_mobile = (RelativeLayout) this
				.findViewById(R.id.personal_center_basic_mobile);
		nick_re = (RelativeLayout) this.findViewById(R.id.nick_re);
		name_re = (RelativeLayout) this.findViewById(R.id.name_re);
		nameornick = (TextView) this.findViewById(R.id.nameornick);
		nick_text = (TextView) this.findViewById(R.id.nick_text);
		textbackline = (TextView) this.findViewById(R.id.textbackline);
		textline2 = (TextView) this.findViewById(R.id.textline2);
		textline3 = (TextView) this.findViewById(R.id.textline3);
		righthead = (TextView) this.findViewById(R.id.righthead);
		rightname = (TextView) this.findViewById(R.id.rightname);
		rightsex = (TextView) this.findViewById(R.id.rightsex);
		rightbirth = (TextView) this.findViewById(R.id.rightbirth);
	}

	// 初始化界面
	private void initView() {
		// health must be non-null here because equals is called on it; values other than "1", "2"
		// and "3" leave every row visible.
		if (health.equals("1")) {// edit yourself
			nick_re.setVisibility(View.GONE);
		} else if (health.equals("2")) {// edit family member
			name_re.setVisibility(View.GONE);
			textbackline.setVisibility(View.GONE);
			personal_center_basic_name.setVisibility(View.GONE);
			personal_center_basic_mobile.setVisibility(View.GONE);
			textline2.setVisibility(View.GONE);
			textline3.setVisibility(View.GONE);

		} else if (health.equals("3")) {// 普通成员，只读
			// The read-only role only gets transparent arrow backgrounds here; editing is blocked
			// separately by the health checks inside the click listeners.
			righthead.setBackgroundColor(getResources().getColor(R.color.transparen));
			rightname.setBackgroundColor(getResources().getColor(R.color.transparen));
			rightsex.setBackgroundColor(getResources().getColor(R.color.transparen));
			rightbirth.setBackgroundColor(getResources().getColor(R.color.transparen));

		}
		// Leaving always reports RESULT_OK with an empty intent, whether or not anything was
		// edited.
		leftbt.setOnClickListener(new OnClickListener() {// 返回按钮

					@Override
					public void onClick(View v) {
						setResult(RESULT_OK, new Intent());
						finish();
					}
				});
		// The picker's answer returns under HEADIMG_REQUEST_CODE and leads to the crop step.
		picLayout.setOnClickListener(new OnClickListener() {// 头像

					@Override
					public void onClick(View v) {

						if (!health.equals("3")) {
							Intent mIntent = new Intent(ProfileBaseInfoActivity.this,
									HeadImgActivity.class);
							mIntent.putExtra("type", "头像");
							startActivityForResult(mIntent, HEADIMG_REQUEST_CODE);
						}

					}
				});
		// Reuses HeadImgActivity with the current name prefilled; the new text comes back as the
		// "callString" extra under NAME_REQUEST_CODE.
		name_re.setOnClickListener(new OnClickListener() {// 姓名

					@Override
					public void onClick(View arg0) {
						if (!health.equals("3")) {
							Intent mIntent = new Intent(ProfileBaseInfoActivity.this,
									HeadImgActivity.class);
							mIntent.putExtra("type", "昵称");
							mIntent.putExtra("name", nameornick.getText()
									.toString());
							startActivityForResult(mIntent, NAME_REQUEST_CODE);
						}

					}
				});
		// The nickname starts from the static FamilyMemberDetailNew.call, which both nickname
		// handlers update after a successful change.
		nick_text.setText(FamilyMemberDetailNew.call);// 昵称
		// Unlike the other rows, this one has no role check, so the read-only role can open the
		// nickname editor too.
		nick_re.setOnClickListener(new OnClickListener() {// 昵称

					@Override
					public void onClick(View arg0) {
						Intent mIntent = new Intent(ProfileBaseInfoActivity.this,
								HeadImgActivity.class);
						mIntent.putExtra("type", "昵称");
						mIntent.putExtra("name", nick_text.getText().toString());
						startActivityForResult(mIntent, NICK_REQUEST_CODE);
					}
				});
		genderLayout.setOnClickListener(new OnClickListener() {// 性别

					@Override
					public void onClick(View arg0) {
						if (!health.equals("3")) {
							// Started without a result; clearing is_first makes onResume, which
							// runs on return, pick up the gender left in Config.mAddUserVo.
							is_first = false;
							Intent intent10 = new Intent(ProfileBaseInfoActivity.this,
									DataSigleSel.class);
							intent10.putExtra("type", "性别");
							startActivity(intent10);
						}

					}
				});
		birthdayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!health.equals("3")) {
					Intent mIntent = new Intent(ProfileBaseInfoActivity.this,
							BirthDayActivityNew.class);
					// The current birthday text is passed as "time"; request code 4 is handled in
					// onActivityResult, which reads the "chosenDate" extra.
					mIntent.putExtra("type", "3");
					mIntent.putExtra("time", birthday.getText().toString()

					);
					startActivityForResult(mIntent, 4);
				}
			}
		});
		mobileLayout.setOnClickListener(new OnClickListener() {// 手机

					@Override
					public void onClick(View arg0) {
					}

				});
	}

	private ProfileVo profileVo;

	// 获取数据
	private void initData() {
		// 获取个人中心信息
		new WinAsyncTask<Object, Integer, ProfileVo>() {
			@Override
			protected ProfileVo doInBackgroundTask(Object... params)
					throws Exception {
				// Runs off the main thread; onPostExecuted then receives the profile for pos on
				// the UI thread.
				ProfileVo result = ApiService.getHttpService().getProfile(pos);
				return result;
			}

			protected void onPostExecuted(ProfileVo result) {
				// Assigned before displayData because displayData reads several values from this
				// field.
				profileVo = result;
				displayData(result);

			};

			@Override
			protected void cancelProgressDlg() {
			}

		}.execute();
	}

	private void showPicDialog() {
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		// Cancelled results skip all handling, but the superclass is still called below.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:// 选择图片完成之后
				if (requestCode == IMAGE_REQUEST_CODE) {
					// The album pick's path is taken from Bimp.drr at index Bimp.max, placed on
					// the returned intent and sent to cropping.
					String pictuer_path = Bimp.drr.get(Bimp.max);
					data.setData(Uri.parse(pictuer_path));
					cropImageUri(data.getData(), 320, 320, RESULT_REQUEST_CODE);
				}
				break;
			case HEADIMG_REQUEST_CODE:
				// displayImg decodes a thumbnail into image, then the same Uri goes to the crop
				// screen, whose result arrives under RESULT_REQUEST_CODE.
				if (data.getData() != null) {
					displayImg(data);
					cropImageUri(data.getData(), 320, 320, RESULT_REQUEST_CODE);// 选择后剪切
					if (image != null && image.getRowBytes() > 0) {
						String tempFileName = FileUtil.getFileName();
					}
				}
				break;
			case CAMERA_REQUEST_CODE:// 拍照完成回调
				// A camera shot is cropped only when a storage card is present and imageCamUri was
				// set.
				if (SdCardTools.hasSdcard()) {
					if (imageCamUri != null)
						cropImageUri(imageCamUri, 320, 320, RESULT_REQUEST_CODE);
				} else {
					Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
							.show();
				}
				break;
			case RESULT_REQUEST_CODE:// 裁剪图片完成回调
				if (data != null) {
					// getImageToView fills bitmap; the upload below starts only if FileUtil
					// reports that the temporary file was written.
					getImageToView(data);
					// 保存
					final String tempFileName = FileUtil.getFileName();
					if (FileUtil.saveImgFile(bitmap, tempFileName)) {
						Toast.makeText(context, "基本信息保存中...", Toast.LENGTH_SHORT)
								.show();
						new WinAsyncTask<Object, Integer, String>() {
							@Override
							protected String doInBackgroundTask(Object... params)
									throws Exception {
								// Sends the temporary file as an application/octet-stream
								// multipart part together with the profile id.
								String result = ApiService.getHttpService()
										.saveHeadPic(
												new TypedFile(
														"application/octet-stream",
														new File(tempFileName)),
												pos);
								return result;
							}

							protected void onPostExecuted(String result) {
								// The server answers the string "ok" on success; the bitmap is
								// then shown, kept in Config.familyBitmap for role "2", and saved
								// locally under the profile name, so name "abc" gives "abc.jpg".
								if (result.equals("ok")) {
									Toast.makeText(context, "头像上传成功",
											Toast.LENGTH_SHORT).show();
									if (health.equals("2")) {
										Config.familyBitmap = bitmap;
									}
									headImg.setImageBitmap(bitmap);
									DoImageView
											.saveUserBitmap(bitmap, profileVo.getName()+".jpg");

									setResult(RESULT_OK, new Intent());
								} else {

									Toast.makeText(context, "头像上传失败，请重试！",
											Toast.LENGTH_SHORT).show();
								}
							};
						}.execute();

					}
				}
				break;
			case 3:// 电话号码
				String phoneString = getIntent().getStringExtra("phone");
				if (phoneString != null && !phoneString.equals("")) {
					mobile.setText(phoneString);
					profileVo.setMobile(phoneString);
					this.save(profileVo);
				}
				break;
			case 4:// 生日
				// The chosen birthday replaces the text and the profile field, and the whole
				// profile is saved.
				String birthDayString = data.getExtras().getString("chosenDate");
				birthday.setText(birthDayString);
				profileVo.setBirthday(birthDayString);
				this.save(profileVo);
				break;
			case NAME_REQUEST_CODE:
				if (data != null) {
					// This local variable hides the callName field; the value updates realnameZh
					// and the profile is saved.
					String callName = data.getExtras().getString("callString");
					nameornick.setText(callName);
					profileVo.setRealnameZh(callName);
					this.save(profileVo);
				}
				break;
			case NICK_REQUEST_CODE: {
				if (data != null) {
					final String callName = data.getExtras().getString("callString");
					// Role "2" uses changeCreateUserCallName, where code 0 means success and any
					// other code shows the server's info text; other roles use changeCallName,
					// where "ok" means success and a failure shows nothing.
					if (health.equals("2")) {
						// 他人关系 添加常用人员
						new WinAsyncTask<Integer, Integer, SmsVo>() {
							@Override
							protected SmsVo doInBackgroundTask(Integer... params)
									throws Exception {
								SmsVo svo = ApiService.getHttpService()
										.changeCreateUserCallName(pos, callName);
								return svo;
							}

							protected void onPostExecuted(SmsVo result) {
								if (result.getCode() == 0) {
									Toast.makeText(context, "设置称呼成功",
											Toast.LENGTH_SHORT).show();
									nick_text.setText(callName);
									FamilyMemberDetailNew.call = callName;
								} else {
									Toast.makeText(context, result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							};
						}.execute();
					} else {
						new WinAsyncTask<Integer, Integer, String>() {
							@Override
							protected String doInBackgroundTask(Integer... params)
									throws Exception {
								return ApiService.getHttpService().changeCallName(
										pos, callName);
							}

							protected void onPostExecuted(String result) {
								if (result.equals("ok")) {
									Toast.makeText(context, "设置称呼成功",
											Toast.LENGTH_SHORT).show();
									nick_text.setText(callName);
									FamilyMemberDetailNew.call = callName;
								}
							};
						}.execute();
					}
				}
			}
				break;
			}
		}

		// The superclass receives every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, data);

	}

	public boolean saveImgFile(Bitmap bm, String fileName) {

		return true;
	}

	String filepath = "";

	@SuppressWarnings("deprecation")
	private void displayImg(Intent data) {
		// Returns at once without an intent or Uri, so later branches only run with a Uri present.
		if (data == null || data.getData() == null) {
			return;
		}
		Uri mImgUri = data.getData();
		System.out.println("uri____:" + mImgUri);
		if (mImgUri != null) {
			try {
				// The previous thumbnail is recycled before replacement to free its pixel memory.
				if (image != null) {
					image.recycle();
				}

				filepath = DoImageView.getRealFilePath(this, mImgUri);
				image = getThumbnail(mImgUri, mWidth);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (data.getExtras() != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				if (image != null) {
					image.recycle();

				}
				Bitmap camImage = (Bitmap) extras.getParcelable("data");
				image = getImgThumbnail(camImage, mWidth);
			}
		}
	}

	private Bitmap image = null;

	/**
	 * 组装bitmap
	 */
	private Bitmap getImgThumbnail(Bitmap camImage, int widthtarget) {
		// The longer side decides the scale; when it is at most widthtarget, scale stays 1 and the
		// result is a same-size copy.
		if (camImage == null)
			return null;
		Bitmap img = camImage;
		final int width = img.getWidth(); // 获取位图的宽
		final int height = img.getHeight(); // 获取位图的高

		float scale = 1f;
		int wh = (height > width) ? height : width;
		if (wh > widthtarget) {
			scale = wh / widthtarget;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		img = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);
		return img;
	}

	/**
	 * Decodes in two passes: first only the bounds, then the pixels with a power-of-two sample
	 * size, reopening the stream because the first pass consumed it.
	 */
	private Bitmap getThumbnail(Uri uri, int widthtarget)
			throws FileNotFoundException, IOException {
		double ratio = 1;
		InputStream input = getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
		// allocated; -1 in either means the data could not be decoded, giving null.
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;// optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		if ((onlyBoundsOptions.outWidth == -1)
				|| (onlyBoundsOptions.outHeight == -1))
			return null;

		int width = 0;
		if (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) {
			width = onlyBoundsOptions.outHeight;
		} else
			width = onlyBoundsOptions.outWidth;

		if (width > widthtarget) {
			// Integer division happens before widening, so 2000 / 960 gives 2, ratio 2.0 and
			// inSampleSize 2, while 1500 / 960 gives 1.
			ratio = width / widthtarget;
		}
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		input = getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();

		return bitmap;
	}

	/**
	 * Rounds down to a power of two: 3.0 gives 2, 5.0 gives 4, and a ratio below 1 gives 0, which
	 * becomes 1.
	 */
	private int getPowerOfTwoForSampleRatio(double ratio) {
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

	/**
	 * 剪切图片，并调用系统自带剪切程序执行CROP_RESULT
	 * 
	 * @param uri
	 * @param outputX
	 * @param outputY
	 * @param requestCode
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Asks the system crop screen for a square crop scaled to outputX by outputY, with the
		// result delivered under requestCode.
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On KitKat and newer the Uri is resolved to a file path and passed as a file Uri.
			String cameraPath = Util.getRealFilePath(context, uri);
			intent.setDataAndType(Uri.fromFile(new File(cameraPath)),
					"image/*");
		} else {
			intent.setDataAndType(uri, "image/*");
		}
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		// With return-data set, the cropped bitmap comes back in the "data" extra, which
		// getImageToView reads when the result has no Uri.
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 得到图片并设置它
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		// A result Uri is preferred and decoded through decodeUriAsBitmap; otherwise the "data"
		// extra is used, and with neither, bitmap keeps its old value.
		imageUri = data.getData();
		if (imageUri != null) {
			bitmap = decodeUriAsBitmap();
		} else {
			Bundle extras = data.getExtras();
			if (extras != null) {
				bitmap = extras.getParcelable("data");
			}
		}
	}

	/**
	 * Reads the imageUri field, so that field must be set first; a missing file gives null.
	 */
	public Bitmap decodeUriAsBitmap() {
		Bitmap bitmapp = null;
		try {
			if (imageUri != null) {
				bitmapp = BitmapFactory.decodeStream(context
						.getContentResolver().openInputStream(imageUri));
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmapp = null;
		}

		return bitmapp;
	}

	/**
	 * Sends the whole profile in the background and ignores the answer; a RuntimeException is
	 * printed and yields null, so failures are never shown.
	 */
	public void save(final ProfileVo vo) {
		new AsyncTask<ProfileVo, Integer, String>() {
			@Override
			protected String doInBackground(ProfileVo... arg0) {
				try {
					return ApiService.getHttpService().saveUserBaseInfo(arg0[0],
							pos);
				} catch (RuntimeException e) {
					e.printStackTrace();
					return null;
				}
			}

		}.execute(vo);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back reports RESULT_OK like the back button, and returns false after finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, new Intent());

			finish();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking started here are paired with the calls in onPause.
		MobclickAgent.onPageStart("BaseInfo"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// Gender 1 shows 男 and any other value 女, and it is stored on the profile as a string such
		// as "1" before saving.
		if (Config.mAddUserVo.getGender() != null && !is_first) {
			gender.setText(Config.mAddUserVo.getGender() == 1 ? "男" : "女");
			profileVo.setGender(Config.mAddUserVo.getGender() + "");
			this.save(profileVo);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BaseInfo"); // 统计页面
		MobclickAgent.onPause(this);
	}
}
