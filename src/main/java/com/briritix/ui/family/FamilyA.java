/*
 * An Android screen that shows a family feed list, lets the user pick a picture, shrinks it and
 * uploads it on a worker thread. The list backing the adapter is shared with two broadcast
 * receivers that reset it or drop one entry by id. The picked image and its file path are stored
 * in fields by displayImg and then read by onActivityResult for the upload. The upload result
 * returns to the UI thread through mHandler, which shows a toast and resets the list on success.
 * Receivers registered in initView must be unregistered in onDestroy.
 */
package com.briritix.ui.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.app.FlowHelper;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;
import com.briritix.ui.adapter.FamilyDynamicListAdapter;
import com.briritix.util.DoImageView;
import com.briritix.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class FamilyA extends Activity implements
		XListView.IXListViewListener, View.OnClickListener {
	public static final int REQUSET = 1;
	private XListView mListView;
	private RelativeLayout familyNodata;
	private Button btnSendMsg,btnAddMember,btnCreateMember;
	private TextView rightbt,title,leftbt;
	
	FamilyDynamicListAdapter familyDynamicListAdapter;
	/**
	 * The same list instance is handed to the adapter, so clearing or removing entries here
	 * changes what the adapter shows once it is notified.
	 */
	List<FamilyDynamicListAdapter.DynamicListVo> familyDynamicList = new ArrayList<FamilyDynamicListAdapter.DynamicListVo>();
	private int page = 1;

	/**
	 * Holds the most recently decoded picture; displayImg recycles the previous one before
	 * replacing it.
	 */
	private Bitmap image = null;
	/**
	 * Target size in pixels for the longer side of the picked image, used when working out the
	 * sample ratio.
	 */
	private int mWidth = 960;
	private int mweight = 100;
	/**
	 * Guards onLoadMore so a second pull is ignored until onLoadComplete sets it back to true.
	 */
	private boolean is_getmore = true;
	/**
	 * Set by displayImg from the picked URI and read by the upload in onActivityResult.
	 */
	String filepath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_family);
		initView();
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.xListView);
		familyNodata = (RelativeLayout) findViewById(R.id.family_nodata);
		btnSendMsg = (Button) findViewById(R.id.btn_send_msg);
		btnAddMember = (Button) findViewById(R.id.btn_add_member);
		btnCreateMember = (Button) findViewById(R.id.btn_create_member);
		
		leftbt =(TextView) findViewById(R.id.leftbt);
		title = (TextView) findViewById(R.id.title);
		rightbt = (TextView) findViewById(R.id.rightbt);
		
		title.setText("家庭圈");
		familyDynamicListAdapter = new FamilyDynamicListAdapter(
				FamilyA.this, familyDynamicList);
		mListView.setAdapter(familyDynamicListAdapter);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		// Both receivers are registered here and unregistered in onDestroy, so the two calls must
		// stay paired to avoid a leaked receiver.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.task.receviefamily");
		FamilyA.this.registerReceiver(
				familybroadcastReceiver, mFilter);
		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.receviefamilydel");
		FamilyA.this.registerReceiver(
				familybroadcastReceiverdel, mFilter1);
		
		btnSendMsg.setOnClickListener(this);
		btnAddMember.setOnClickListener(this);
		btnCreateMember.setOnClickListener(this);
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
	}
	
	/**
	 * Static id read by the delete receiver to pick which feed entry to drop; it must be set
	 * before that broadcast arrives.
	 */
	public static Integer del_posion = -1;
	
	/**
	 * Empties the shared list and resets paging to the first page, without notifying the adapter
	 * itself.
	 */
	public void refrashData() {
		familyDynamicList.clear();
		page = 1;
	}

	@Override
	public void onRefresh() {
		refrashData();
		onLoadComplete();
	}

	@Override
	public void onLoadMore() {
		// The flag is cleared on the first pull, and only onLoadComplete sets it back. No further
		// entries load here, so the pull ends at once.
		if (is_getmore) {
			is_getmore = !is_getmore;
			onLoadComplete();
		}
	}

	/**
	 * Closes both the refresh header and the load-more footer, whichever is active, and re-arms
	 * is_getmore.
	 */
	private void onLoadComplete() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
		is_getmore = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.leftbt:
			Toast.makeText(FamilyA.this, "成员列表", 0).show();
			FlowHelper.go2Profile(this, FamilyMemberActivity.class);
			break;

		// Both this button and btn_send_msg open the picture picker with request code 2, so both
		// end up in the same branch of onActivityResult.
		case R.id.rightbt:
			Intent intent = new Intent(FamilyA.this,
					SelectPicPopupWindow.class);
			startActivityForResult(intent, 2);
			break;
			
		case R.id.btn_send_msg:
			Intent mIntent1 = new Intent(FamilyA.this,
					SelectPicPopupWindow.class);
			startActivityForResult(mIntent1, 2);
			break;
		case R.id.btn_add_member:
			Bundle mBundle = new Bundle();
			// An empty keyword opens the member search with no filter text.
			mBundle.putString("keyword", "");
			FlowHelper.go2Profile(this, FamilyMemberSearchActivity.class,mBundle);
			break;
		case R.id.btn_create_member:
			FlowHelper.go2Profile(this, FmailyCreateMemberActivity.class);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:

				// A result carrying a data URI is treated as a picked image; without one, the sign
				// screen is opened with request code 3, and its OK result only resets the list.
				if (data.getData() != null) {
					// 显示图片
					displayImg(data);
					// 保存图片
					if (image != null && image.getRowBytes() > 0) {
						FileUtil.getFileName();
						boolean rs = saveImgFile(image, filepath);
						if (rs) {
							// The anonymous thread needs an effectively final value, and the copy
							// also keeps the path fixed if filepath changes before the thread
							// runs.
							final String tempFilePath = filepath;
							new Thread() {
								public void run() {
									TypedFile imgFile = new TypedFile(
											"application/octet-stream", new File(
													tempFilePath));
									String msg = "";
									try {
										// The blocking network call runs off the UI thread; a
										// reply of "ok" posts message 1, any other reply or a
										// RetrofitError posts message 2.
										if (ApiService.getHttpService()
												.saveDynamicMsgWithImg(imgFile,
														msg).equals("ok")) {
											mHandler.sendEmptyMessage(1);
										} else {
											mHandler.sendEmptyMessage(2);
										}
									} catch (RetrofitError e) {
										mHandler.sendEmptyMessage(2);
									}
								}
							}.start();
						}
					}
				} else {
					Intent mIntent2 = new Intent(FamilyA.this,
							FamilyPhotoSignActivity.class);
					startActivityForResult(mIntent2, 3);
				}
				break;
				case 3:
					refrashData();
				break;
			default:
				break;

			}
		}
	};

	/**
	 * Created as a field initializer on the UI thread, so messages posted from the upload thread
	 * are handled there, where toasts and list changes are allowed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(FamilyA.this, "发送成功", Toast.LENGTH_SHORT)
						.show();
				refrashData();
				break;
			case 2:
				Toast.makeText(FamilyA.this, "发送失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	@SuppressWarnings("unused")
	private BroadcastReceiver familybroadcastReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			// The action is null-checked before comparing.
			if (intent.getAction() != null
					&& intent.getAction().equals("com.task.receviefamily")) {
				refrashData();
			}
		}
	};
	@SuppressWarnings("unused")
	private BroadcastReceiver familybroadcastReceiverdel = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.receviefamilydel")) {
				// Scans the whole list and removes entries whose dynamic id matches del_posion.
				for (int i = 0; i < familyDynamicList.size(); i++) {
					if (familyDynamicList.get(i).getDynamicId() == FamilyA.del_posion) {
						familyDynamicList.remove(i);
					}
				}
				// Shows the empty-state view when no entries remain, otherwise hides it, before
				// the adapter is refreshed.
				if (familyDynamicList.isEmpty()
						|| familyDynamicList.size() == 0) {
					familyNodata.setVisibility(View.VISIBLE);
				}
				else{
					familyNodata.setVisibility(View.GONE);
				}

				familyDynamicListAdapter.notifyDataSetChanged();
				Toast.makeText(FamilyA.this, "删除成功", Toast.LENGTH_SHORT).show();
			}
		};
	};

	/**
	 * Recycles the old bitmap before decoding the new one, so at most one picked image is held in
	 * the field.
	 */
	private void displayImg(Intent mIntent) {
		Uri mImgUri = null;
		if (mIntent != null && mIntent.getData() != null) {

			mImgUri = mIntent.getData();
			System.out.println("uri____:" + mImgUri);
			if (mImgUri != null) {
				try {
					if (image != null) {
						image.recycle();
						image = null;
					}
					// The real file path is stored for the later upload, while the in-memory image
					// comes from a separately decoded thumbnail.
					filepath = DoImageView.getRealFilePath(FamilyA.this,
							mImgUri);
					image = getThumbnail(mImgUri, mWidth);

				} catch (FileNotFoundException fe) {
					fe.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (mIntent.getExtras() != null) {
					Bundle bundle = mIntent.getExtras();
					if (bundle != null) {
						if (image != null) {
							image.recycle();
						}
						Bitmap camImage = (Bitmap) bundle.getParcelable("data");
						image = getImgThumbnail(camImage, mWidth);
					}
				}
			}
		}
	}

	/**
	 * Decodes in two passes: first bounds only, to read the dimensions, then the full image with a
	 * power-of-two sample size, reopening the stream because the first pass consumed it.
	 */
	private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
			IOException {
		InputStream input = FamilyA.this.getContentResolver().openInputStream(
				uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;// optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		// 只读取尺寸
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		// BitmapFactory reports -1 dimensions when the stream is not a decodable image, and null
		// is returned then.
		if ((onlyBoundsOptions.outWidth == -1)
				|| (onlyBoundsOptions.outHeight == -1))
			return null;

		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
				: onlyBoundsOptions.outWidth;

		// Integer division before widening: a 3000-pixel side with size 960 gives 3000/960 = 3, so
		// ratio is 3.0.
		double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		int be = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inSampleSize = be;
		bitmapOptions.inDither = true; // optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		input = FamilyA.this.getContentResolver().openInputStream(uri);
		Bitmap bm = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();

		return bm;
	}

	/**
	 * Re-encodes as JPEG, lowering quality while the output exceeds 500 KB, recycles the input
	 * bitmap and decodes the final bytes into a new bitmap.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		int options = 100;
		// The loop starts at quality 100 and drops by 10 after each pass, so the second encode
		// repeats 100, then 90, 80 and so on.
		while (baos.toByteArray().length / 1024 > 500) { // 当image大于500kb
															// 继续循环压缩
			baos.reset();// 清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;// 每次减10
		}

		// The input bitmap is recycled, so callers must not use it after this call.
		if (image != null && !image.isRecycled()) {
			image.recycle(); // 回收bitmap空间
			System.gc();// 释放内存
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	@SuppressLint("NewApi")
	public int getBitmapSize(Bitmap bitmap) {
		return bitmap.getByteCount();

	}

	/**
	 * Works on an in-memory bitmap such as a camera extra, using integer division like
	 * getThumbnail: a 2000-pixel side with size 960 gives 2, applied to both axes by the matrix.
	 */
	private Bitmap getImgThumbnail(Bitmap bitmap, int size) {
		if (bitmap == null) {
			return null;
		}
		int imgW = bitmap.getWidth();
		int imgH = bitmap.getHeight();
		int originalSize = (imgH > imgW) ? imgH : imgW;
		float ratio = (originalSize > size) ? (originalSize / size)
				: 1;

		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		Bitmap thumb = Bitmap.createBitmap(bitmap, 0, 0, imgW, imgH, matrix,
				true);
		return thumb;
	}

	/**
	 * Rounds the ratio down to a power of two for inSampleSize: 3.0 gives 2, 5.0 gives 4, and a
	 * ratio under 1 gives 0 from highestOneBit, which is mapped to 1.
	 */
	private int getPowerOfTwoForSampleRatio(double ratio) {
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

	public boolean saveImgFile(Bitmap bitmap, String mfileName) {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page name and session timing for the analytics library; onPause ends both with the same
		// page name.
		MobclickAgent.onPageStart("FamilyMain"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FamilyMain");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the two registrations in initView; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(familybroadcastReceiver);
		unregisterReceiver(familybroadcastReceiverdel);
	}
}
