/*
 * Lets the user write a question for a nutrition adviser, pick its category, attach up to three
 * photos and optionally choose a family member whose health information is shared, then submits it
 * with ApiService.requesttask. The family list comes from the shared Config.famList and is fetched
 * from the server only when that cache is empty. Picked images live in the static Config.imagemap
 * under keys "1" to "3", which mirror the three preview slots; imgNum counts the filled slots. On
 * a successful send the question details are copied into Config fields and the waiting screen is
 * opened. A "com.task.finishactivity" broadcast closes this screen from elsewhere.
 */
package com.briritix.ui.dietican;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.RequestQuestionVo;
import com.briritix.bean.WinAppCommonResultVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.DieQueInfoGvBaseAdapter;
import com.briritix.ui.dieticannewVersion.DieticanAskWaitNewActivity;
import com.briritix.ui.family.SelectPicPopupWindow;
import com.briritix.util.HorizontalListView;
import com.briritix.util.User;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles every clickable view itself in onClick(View); the no-argument onClick() only attaches
 * this activity as the listener.
 */
public class DieticanQueInforActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout leftbt;
	private TextView die_queInfoTitle_tv;
	private TextView rightbt;
	private ImageView die_queInfoTitle_Iv;
	private ImageView die_queInfoGv_imgIv1, die_queInfoGv_imgIv2,
			die_queInfoGv_imgIv3, die_queInfoGv_addImgIv;
	private EditText die_queInfo_content;
	private TextView die_queInfoTv2;
	private Button die_queInfoBtn;
	private HorizontalListView die_queInfoGv;
	DieQueInfoGvBaseAdapter mAdapter;
	private String typeName = "";
	private FamilyMemberNewVo memberVo, memberVo1;
	/**
	 * Stays -1 until a member is tapped; it is sent only while the sharing switch is on (cho ==
	 * 1), otherwise -1 goes out.
	 */
	private int open = -1;// 公开谁的健康信息
	private String openname = "";// 公开谁的姓名
	/**
	 * Time of the last accepted click, updated only by isFastDoubleClick.
	 */
	private long lastClickTime;
	/**
	 * 启动本地相册
	 */
	public static final int REQUEST_CODE_LOCAL = 2;
	/**
	 * 启动相机
	 */
	public static final int REQUEST_CODE_CAM = 1;
	// 已添加的图片数量
	private int imgNum = 0;
	private Bitmap image = null;
	/**
	 * Target size in pixels for the longest side of a picked image, passed to the thumbnail
	 * helpers.
	 */
	private int mWidth = 960;
	int cho = 0;// 1：公开健康信息开关已打开
	/**
	 * Set true just before the request starts and cleared in both Retrofit callbacks, so taps made
	 * while the request runs show the wait message instead of sending twice.
	 */
	private boolean is_send = false;
	/**
	 * Records which preview slot opened the photo viewer, so that the request-code-5 result knows
	 * which image to remove.
	 */
	private int pictype = 0;// 1 2 3 ,标记删除图片

	/**
	 * On message 1, marks pictures as sent and opens DieticanAskWaitActivity with request code 4,
	 * whose OK result finishes this screen too.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Config.issendpic = true;
				Toast.makeText(DieticanQueInforActivity.this, "发送成功",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(DieticanQueInforActivity.this,
						DieticanAskWaitActivity.class);
				intent.putExtra("type", "start");
				startActivityForResult(intent, 4);
				is_send = false;
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dietican_queinfor);
		// The views must be looked up before init and onClick use them, so this order is required.
		findView();
		init();
		onClick();
	}

	private void findView() {
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.task.finishactivity");
		registerReceiver(mBroadcastReceiver, mFilter);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		die_queInfoTitle_tv = (TextView) findViewById(R.id.die_queInfoTitle_tv);
		rightbt = (TextView) findViewById(R.id.rightbt);
		die_queInfoTitle_Iv = (ImageView) findViewById(R.id.die_queInfoTitle_Iv);
		
		die_queInfoGv_imgIv1 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv1);
		die_queInfoGv_imgIv2 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv2);
		die_queInfoGv_imgIv3 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv3);
		die_queInfoGv_addImgIv = (ImageView) findViewById(R.id.die_queInfoGv_addImgIv);
		die_queInfo_content = (EditText) findViewById(R.id.die_queInfo_content);
		die_queInfoTv2 = (TextView) findViewById(R.id.die_queInfoTv2);
		die_queInfoBtn = (Button) findViewById(R.id.die_queInfoBtn);
		die_queInfoGv = (HorizontalListView) findViewById(R.id.die_queInfoGv);
		// A new map is created on every onCreate, which drops images left from a previous question
		// before any slot is filled.
		Config.imagemap = new HashMap<String, Bitmap>();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.task.finishactivity")) {
				DieticanQueInforActivity.this.finish();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	private void init() {
		// May be null if the caller gave no extra; sending is then refused by the empty-type
		// check.
		typeName = getIntent().getStringExtra("typeName");
		die_queInfoTitle_tv.setText(typeName);
		Config.qtag = typeName;
		// The member list is cached in Config across screens; the network call runs only when the
		// cache is empty.
		if (Config.famList.size() == 0) {
			try {
				new WinAsyncTask<Object, Integer, FamilyHomeVo>() {

					@Override
					protected void cancelProgressDlg() {
					}

					@Override
					protected FamilyHomeVo doInBackgroundTask(Object... params)
							throws Exception {
						FamilyHomeVo result = ApiService
								.getHttpService().getMembersNew();
						return result;
					}

					@Override
					protected void onPostExecuted(FamilyHomeVo vo) {
						// The user's own record is added first and then the created members, so
						// list positions match the Config.famList indexes read by the item click
						// listener.
						Config.famList.clear();
						List<FamilyMemberNewVo> familyMemberVos = new ArrayList<FamilyMemberNewVo>();
						familyMemberVos = vo.getFamliyCreateMembers();
						Config.famList.add(vo.getMe());
						Config.famList.addAll(familyMemberVos);
						mAdapter = new DieQueInfoGvBaseAdapter(
								DieticanQueInforActivity.this, Config.famList);
						die_queInfoGv.setAdapter(mAdapter);
					}

				}.execute();
			} catch (Exception e) {
			}
		} else {
			// The cached list is shown directly without a refresh.
			mAdapter = new DieQueInfoGvBaseAdapter(this, Config.famList);
			die_queInfoGv.setAdapter(mAdapter);
		}
	}

	private void onClick() {
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		die_queInfoTitle_Iv.setOnClickListener(this);
		die_queInfoTitle_tv.setOnClickListener(this);
		die_queInfoGv_imgIv1.setOnClickListener(this);
		die_queInfoGv_imgIv2.setOnClickListener(this);
		die_queInfoGv_imgIv3.setOnClickListener(this);
		die_queInfoGv_addImgIv.setOnClickListener(this);
		die_queInfoBtn.setOnClickListener(this);
	}

	/**
	 * Returns true when the last accepted click was at most 1000 ms ago; only slower clicks move
	 * lastClickTime. Example: accepted at 5000, tap at 5800 gives true, tap at 6200 gives 1200 ms,
	 * so false and lastClickTime becomes 6200. A negative gap, from a clock set back, counts as
	 * not fast.
	 */
	public boolean isFastDoubleClick() {
		boolean flag = true;
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		if (timeD >= 0 && timeD <= 1000) {
			flag = true;
		} else {
			lastClickTime = currentTime;
			flag = false;
		}
		return flag;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the onPause call.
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
		case R.id.rightbt:
			// Both a category and non-empty text are required before anything is sent.
			if (typeName == null || typeName.equals("")
					|| die_queInfo_content.getText().toString().equals("")) {
				if (is_send)
					Toast.makeText(this, "正在发送请稍候", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(this, "至少要描述点什么，临床营养师才能对您的问题有所了解！",
							Toast.LENGTH_SHORT).show();
			} else if (is_send) {
				Toast.makeText(this, "正在发送请稍候", Toast.LENGTH_SHORT).show();
			} else {
				// The push client id is the first field of the request. If none is stored yet, the
				// push SDK is started, the id is read and saved when it is valid, and the method
				// returns, so the user has to tap send again.
				if (User.readCid() == null) {
					PushManager.getInstance().initialize(
							this.getApplicationContext());
					Config.cliendid = PushManager.getInstance().getClientid(
							this);
					// An empty id and the literal text "null" are both treated as missing.
					if (Config.cliendid != null && !Config.cliendid.equals("")&&!Config.cliendid.equals("null"))
						User.writeCid(Config.cliendid);
					Toast.makeText(this, "个推id为空获取中请稍等", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					MobclickAgent.onEvent(this, "zixunfasong");
					is_send = true;
					ApiService.getHttpService().requesttask(
							new RequestQuestionVo(User.readCid(),
									die_queInfo_content.getText()
											.toString(), typeName,
									cho == 1 ? open : -1),
							new Callback<WinAppCommonResultVo>() {

								@Override
								public void success(
										WinAppCommonResultVo result,
										Response arg1) {
									is_send = false;
									if (result == null) {
										Toast.makeText(
												DieticanQueInforActivity.this,
												"网络链接异常", Toast.LENGTH_SHORT)
												.show();
									} else {
										// The returned result and the question details go into
										// Config, where the waiting screen and later picture
										// sending can read them.
										Config.qid = result.getResult();
										Config.qtag = typeName;
										Config.qtitle = die_queInfo_content
												.getText().toString();
										// Stored as text, for example cho 1 with open 2 gives "2",
										// and cho 0 gives "-1".
										Config.qopenuid = (cho == 1 ? open : -1) + "";
										Config.qopenuname = cho == 1 ? openname : "";
										Config.issendpic = true;
										Intent intent = new Intent(
												DieticanQueInforActivity.this,
												DieticanAskWaitNewActivity.class);
										intent.putExtra("type", "start");
										intent.putExtra("question", die_queInfo_content
												.getText().toString());
										startActivity(intent);
										Toast.makeText(
												DieticanQueInforActivity.this,
												"您的咨询已发送，请等待接单！",
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void failure(RetrofitError arg0) {
									is_send = false;
									Toast.makeText(
											DieticanQueInforActivity.this,
											"网络链接异常", Toast.LENGTH_SHORT)
											.show();
								}
							});
				}
			}
			break;
		case R.id.die_queInfoTitle_tv:
			Intent mIntentsel = new Intent(this,DieticanChoTypeNewActivity.class);
			mIntentsel.putExtra("first", "no");
			// Request code 3: on an OK result the new category is read back from Config.qtag, not
			// from the returned intent.
			startActivityForResult(mIntentsel,3);
			break;
		case R.id.die_queInfoGv_imgIv1:
			pictype = 1;
			Intent intent1 = new Intent(this, PhotoPriViewerActivity.class);
			intent1.putExtra("type", "1");
			startActivityForResult(intent1, 5);
			break;
		case R.id.die_queInfoGv_imgIv2:
			pictype = 2;
			Intent intent1a = new Intent(this, PhotoPriViewerActivity.class);
			intent1a.putExtra("type", "2");
			startActivityForResult(intent1a, 5);
			break;
		case R.id.die_queInfoGv_imgIv3:
			pictype = 3;
			Intent intent2 = new Intent(this, PhotoPriViewerActivity.class);
			intent2.putExtra("type", "3");
			startActivityForResult(intent2, 5);

			break;
		case R.id.die_queInfoGv_addImgIv:
			// Opens the picker with request code 1 while fewer than three images are attached;
			// with three, tapping does nothing.
			if (imgNum == 0) {
				Intent mIntent = new Intent(this,
						SelectPicPopupWindow.class);
				startActivityForResult(mIntent, 1);
			}
			if (imgNum == 1) {
				Intent mIntent = new Intent(this,
						SelectPicPopupWindow.class);
				startActivityForResult(mIntent, 1);
			}
			if (imgNum == 2) {
				Intent mIntent = new Intent(this,
						SelectPicPopupWindow.class);
				startActivityForResult(mIntent, 1);
			}
			break;
		case R.id.die_queInfoBtn:
			MobclickAgent.onEvent(this, "zixunmiaoshu_gongkaijiankangxinx");
			// Toggles sharing. The item listener is attached again each time the switch is turned
			// on.
			if (cho == 0) {
				die_queInfoBtn
						.setBackgroundResource(R.drawable.btn_switch_on);
				die_queInfoTv2.setText("公开谁的健康信息?");
				cho = 1;
				die_queInfoGv.setVisibility(View.VISIBLE);
				die_queInfoGv
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The stored value is the member's getPosition(), not the list
								// index.
								open = Config.famList.get(position)
										.getPosition();
								openname = Config.famList.get(position)
										.getCallName();
								System.out.println("comfff____:"
										+ Config.qopenuname + ":" + open);
								// The previously highlighted cell is restored to the unselected
								// style before the tapped cell is highlighted, so only one cell
								// shows as chosen.
								if (oldView != null) {
									TextView oldTv = (TextView) oldView
											.findViewById(R.id.die_queInfoGv_IvCho);
									oldTv.setBackgroundResource(R.drawable.setbar_bg);
									oldTv.setTextColor(getResources()
											.getColor(R.color.rightbt));
								}
								oldView = view;
								TextView oldTv = (TextView) oldView
										.findViewById(R.id.die_queInfoGv_IvCho);
								oldTv.setBackgroundResource(R.drawable.icon_com_psel);
								oldTv.setTextColor(getResources().getColor(
										R.color.alahgreen));
							};
						});
			} else if (cho == 1) {
				// Switching off hides the list but keeps open and openname; they are ignored while
				// cho is 0.
				die_queInfoBtn.setBackgroundResource(R.drawable.btn_switch_off);
				cho = 0;
				die_queInfoTv2.setText("让营养师更全面的评估你的健康问题");
				die_queInfoGv.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 存放家庭成员列表中当前选中的View
	 */
	View oldView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled, so a cancelled picker or viewer changes nothing.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// Request codes: 3 means category changed, 4 means the waiting screen returned, 5
			// means an image was deleted in the viewer, and any other (the picker, code 1) means a
			// picked photo.
			if (requestCode == 3) {//修改类型
				die_queInfoTitle_tv.setText(Config.qtag);
				typeName=Config.qtag;
			} else if (requestCode == 4) {// 跳转到待接单回调
				setResult(RESULT_OK, new Intent());
				finish();
			}else if (requestCode == 5) {// 点击图片删除type=1，2，3
				// Deletion shifts the remaining images down so filled keys stay contiguous from
				// "1". Example: with 1, 2 and 3 filled, deleting 1 moves 2 to 1 and 3 to 2,
				// removes key "3", hides the third view and sets imgNum to 2.
				switch (pictype) {
				case 1:
					// Only slots 1 and 2 were filled: slot 2's image moves into slot 1.
					if (Config.imagemap.containsKey("2")
							&& !Config.imagemap.containsKey("3")) {
						die_queInfoGv_imgIv2.setVisibility(View.GONE);
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("1", Config.imagemap.get("2"));
						die_queInfoGv_imgIv1.setImageBitmap(Config.imagemap
								.get("1"));
						Config.imagemap.remove("2");
						imgNum = 1;
					} else if (Config.imagemap.containsKey("2")
							&& Config.imagemap.containsKey("3")) {// 1 2 3
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("1", Config.imagemap.get("2"));
						Config.imagemap.put("2", Config.imagemap.get("3"));
						die_queInfoGv_imgIv1.setImageBitmap(Config.imagemap
								.get("1"));
						die_queInfoGv_imgIv2.setImageBitmap(Config.imagemap
								.get("2"));
						Config.imagemap.remove("3");
						imgNum = 2;
					} else if (!Config.imagemap.containsKey("2")
							&& !Config.imagemap.containsKey("3")) {// 空
						die_queInfoGv_imgIv1.setVisibility(View.GONE);
						die_queInfoGv_imgIv2.setVisibility(View.GONE);
						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.remove("1");
						imgNum = 0;
					}
					break;
				case 2:
					// If slot 3 is filled, its image moves into slot 2; otherwise slot 2 is simply
					// cleared, leaving one image.
					if (Config.imagemap.containsKey("3")) {

						die_queInfoGv_imgIv3.setVisibility(View.GONE);
						die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
						Config.imagemap.put("2", Config.imagemap.get("3"));
						die_queInfoGv_imgIv2.setImageBitmap(Config.imagemap
								.get("2"));
						Config.imagemap.remove("3");
						imgNum = 2;
					} else {
						die_queInfoGv_imgIv2.setVisibility(View.GONE);
						Config.imagemap.remove("2");
						imgNum = 1;
					}
					break;
				case 3:
					// The last slot needs no shifting; the add button reappears because a slot is
					// free again.
					die_queInfoGv_imgIv3.setVisibility(View.GONE);
					die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
					Config.imagemap.remove("3");
					imgNum = 2;
					break;
				}
			} else {// 选照片
				displayImg(data);
			}
			break;
		default:
			break;
		}
	}

	// 显示图片ImageView中
	private void displayImg(Intent data) {
		// The picker result carries a content Uri here; nothing is added without one.
		if (data != null && data.getData() != null) {
			Uri mImgUri = data.getData();
			System.out.println("uri____:" + mImgUri);
			if (mImgUri != null) {
				try {
					// The decoded image goes into the first free slot chosen by imgNum; filling
					// the third slot also hides the add button.
					image = getThumbnail(mImgUri, mWidth);
					if (image != null && imgNum == 0) {
						die_queInfoGv_imgIv1.setImageBitmap(image);
						die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
						Config.imagemap.put("1", image);
						imgNum++;
					} else if (image != null && imgNum == 1) {
						die_queInfoGv_imgIv2.setImageBitmap(image);
						die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
						Config.imagemap.put("2", image);
						imgNum++;
					} else if (image != null && imgNum == 2) {
						die_queInfoGv_imgIv3.setImageBitmap(image);
						die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
						die_queInfoGv_addImgIv.setVisibility(View.GONE);
						Config.imagemap.put("3", image);
						imgNum++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (data.getExtras() != null) {
					Bundle extras = data.getExtras();

					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						image = getImgThumbnail(photo, mWidth);
						image = photo;
						if (image != null && imgNum == 0) {
							die_queInfoGv_imgIv1.setImageBitmap(image);
							die_queInfoGv_imgIv1.setVisibility(View.VISIBLE);
							Config.imagemap.put("1", image);
							imgNum++;
						} else if (image != null && imgNum == 1) {
							die_queInfoGv_imgIv2.setImageBitmap(image);
							die_queInfoGv_imgIv2.setVisibility(View.VISIBLE);
							Config.imagemap.put("2", image);
							imgNum++;
						} else if (image != null && imgNum == 2) {
							die_queInfoGv_imgIv3.setImageBitmap(image);
							die_queInfoGv_imgIv3.setVisibility(View.VISIBLE);
							Config.imagemap.put("3", image);
							imgNum++;
						}
					}
				}
			}
		}
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes with a
	 * power-of-two sample size. Example: 4000x3000 with size 960 gives integer ratio 4, so
	 * inSampleSize 4 and a 1000x750 bitmap. Both streams are opened from the same Uri because the
	 * first is consumed.
	 */
	private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
			IOException {
		Bitmap bitmap = null;
		InputStream input = getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;// optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		// Dimensions of -1 mean the stream could not be decoded as an image; returning null makes
		// displayImg add nothing.
		if ((onlyBoundsOptions.outWidth == -1)
				|| (onlyBoundsOptions.outHeight == -1))
			return null;
		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
				: onlyBoundsOptions.outWidth;
		double ratio = (originalSize > size) ? (originalSize / size) : 1.0;
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true;// optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		input = getContentResolver().openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}

	/**
	 * Returns null for a null input. Otherwise it takes the integer quotient of the longest side
	 * over size as the scale factor, or 1 when the image is not larger than size. It applies that
	 * factor to both axes through a Matrix and filters the result.
	 */
	private Bitmap getImgThumbnail(Bitmap photo, int size) {
		if (photo == null) {
			return null;
		}
		int w = photo.getWidth();
		int h = photo.getHeight();
		int originalSize = (h > w) ? h : w;
		float scaleWidth = 1.0f;
		float scaleHeight = 1.0f;
		if (originalSize > size) {
			scaleWidth = originalSize / size;
			scaleHeight = originalSize / size;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(photo, 0, 0, w, h, matrix, true);
	}

	/**
	 * Rounds the ratio down to a power of two, because BitmapFactory uses power-of-two sample
	 * sizes: 5 and 7 both give 4, and 1 gives 1. A ratio below 1 gives 0 from highestOneBit, which
	 * is mapped to 1, meaning no subsampling.
	 */
	private int getPowerOfTwoForSampleRatio(double ratio) {
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

}
