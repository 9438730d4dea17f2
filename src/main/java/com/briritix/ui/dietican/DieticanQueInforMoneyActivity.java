/*
 * Builds a paid question for the dietitian in Config.dieticanDetailVoask and sends it to create an
 * order. Pictures picked through SelectPicPopupWindow are shrunk by getThumbnail and kept in
 * Config.imagemap under keys '1' to '3', which stay contiguous when PhotoPriViewerActivity deletes
 * one. The switch button shows the family list so that one member can be chosen. send posts a
 * RequestQuestionVo. On result code 0, savepic writes the pictures to files, the title and chosen
 * member go into Config fields, and Pay_Ping starts with the order number; a broadcast receiver
 * lets other screens close this one.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.Linkman;
import com.briritix.bean.RequestQuestionVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.DieQueInfoGvBaseAdapter;
import com.briritix.ui.dieticanPayAsk.Pay_Ping;
import com.briritix.ui.family.SelectPicPopupWindow;
import com.briritix.util.FileUtil;
import com.briritix.util.HorizontalListView;
import com.briritix.util.User;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 付费图文咨询的提问页：向 Config.dieticanDetailVoask 中的营养师提问（可带三张图片、可公开家人的健康信息），
 * 提交后生成订单并进入 Pay_Ping 支付。extra "qid" 不为空时是对该问题的续问（复购）。
 * 图片在订单生成后存成文件放入 Config.imagemapsend，营养师接单后聊天页按问题内容取出发送。
 */
public class DieticanQueInforMoneyActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout leftbt;
	private TextView rightbt;
	private ImageView die_queInfoGv_imgIv1, die_queInfoGv_imgIv2,
			die_queInfoGv_imgIv3, die_queInfoGv_addImgIv;
	private EditText die_queInfo_content;
	private TextView die_queInfoTv2;
	private Button die_queInfoBtn;
	private HorizontalListView die_queInfoGv;
	DieQueInfoGvBaseAdapter mAdapter;
	private String qid = "";// 续问时上一个问题的ID
	/**
	 * Holds getPosition() of the chosen member, not its list index; -1 until a member is tapped.
	 */
	private int open = -1;// 公开谁的健康信息
	private String openname = "";// 公开谁的姓名
	int cho = 0;// 1：公开健康信息开关已打开
	/**
	 * True while a request is in flight; it blocks a second submission until the callback clears
	 * it.
	 */
	private boolean is_send = false;
	/**
	 * Target length in pixels for the longer edge of a picked picture.
	 */
	private int mWidth = 960;
	/**
	 * Set just before opening the viewer with request code 5.
	 */
	private int pictype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dietican_queinfor_money);
		findView();
		init();
	}

	private void findView() {
		// 支付完成或放弃后 PayResults / CancelPayDialogActivity 发出此广播，关闭本页
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.task.finishactivityask");
		// Registered here and unregistered in onDestroy, so it stays live while the screen is
		// under Pay_Ping.
		registerReceiver(mBroadcastReceiver, mFilter);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (TextView) findViewById(R.id.rightbt);
		die_queInfoGv_imgIv1 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv1);
		die_queInfoGv_imgIv2 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv2);
		die_queInfoGv_imgIv3 = (ImageView) findViewById(R.id.die_queInfoGv_imgIv3);
		die_queInfoGv_addImgIv = (ImageView) findViewById(R.id.die_queInfoGv_addImgIv);
		die_queInfo_content = (EditText) findViewById(R.id.die_queInfo_content);
		die_queInfoTv2 = (TextView) findViewById(R.id.die_queInfoTv2);
		die_queInfoBtn = (Button) findViewById(R.id.die_queInfoBtn);
		die_queInfoGv = (HorizontalListView) findViewById(R.id.die_queInfoGv);
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		die_queInfoGv_imgIv1.setOnClickListener(this);
		die_queInfoGv_imgIv2.setOnClickListener(this);
		die_queInfoGv_imgIv3.setOnClickListener(this);
		die_queInfoGv_addImgIv.setOnClickListener(this);
		die_queInfoBtn.setOnClickListener(this);
		// Pictures of an earlier question are not carried over; keys "1".."3" are kept contiguous.
		Config.imagemap = new HashMap<String, Bitmap>();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.finishactivityask")) {
				DieticanQueInforMoneyActivity.this.finish();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	private void init() {
		// Without the extra, qid stays empty and the question is sent as a new one; send sets a
		// previous question id only when qid is non-empty.
		if (getIntent().getStringExtra("qid") != null) {
			qid = getIntent().getStringExtra("qid");
		}
		// 家人列表与免费提问页共用 Config.famList，为空时才去取
		if (Config.famList.size() == 0) {
			// Fetched in the background; until it returns, no adapter is set and the list shows
			// nothing.
			new WinAsyncTask<Object, Integer, FamilyHomeVo>() {

				@Override
				protected void cancelProgressDlg() {
				}

				@Override
				protected FamilyHomeVo doInBackgroundTask(Object... params)
						throws Exception {
					return ApiService.getHttpService().getMembersNew();
				}

				@Override
				protected void onPostExecuted(FamilyHomeVo vo) {
					Config.famList.clear();
					// In this path the user comes first, followed by the members they created.
					Config.famList.add(vo.getMe());
					Config.famList.addAll(vo.getFamliyCreateMembers());
					mAdapter = new DieQueInfoGvBaseAdapter(
							DieticanQueInforMoneyActivity.this, Config.famList);
					die_queInfoGv.setAdapter(mAdapter);
				}

			}.execute();
		} else {
			mAdapter = new DieQueInfoGvBaseAdapter(this, Config.famList);
			die_queInfoGv.setAdapter(mAdapter);
		}
		die_queInfoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads Config.famList by position, which matches the adapter because both use the
				// same list.
				open = Config.famList.get(position).getPosition();
				openname = Config.famList.get(position).getCallName();
				// Only one row looks selected at a time.
				if (oldView != null) {
					TextView oldTv = (TextView) oldView.findViewById(R.id.die_queInfoGv_IvCho);
					oldTv.setBackgroundResource(R.drawable.setbar_bg);
					oldTv.setTextColor(getResources().getColor(R.color.rightbt));
				}
				// Remembered so the next tap can restore this row's unselected look.
				oldView = view;
				TextView newTv = (TextView) view.findViewById(R.id.die_queInfoGv_IvCho);
				newTv.setBackgroundResource(R.drawable.icon_com_psel);
				newTv.setTextColor(getResources().getColor(R.color.alahgreen));
			}
		});
	}

	/*
	 * 存放家庭成员列表中当前选中的View
	 */
	View oldView;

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
		case R.id.rightbt:
			// Checked before the content test, so taps during a request only show the wait toast.
			if (is_send) {
				Toast.makeText(this, "正在发送请稍候", Toast.LENGTH_SHORT).show();
			} else if (die_queInfo_content.getText().toString().equals("")) {
				Toast.makeText(this, "至少要描述点什么，临床营养师才能对您的问题有所了解！",
						Toast.LENGTH_SHORT).show();
			} else {
				send();
			}
			break;
		case R.id.die_queInfoGv_imgIv1:
			showImg(1);
			break;
		case R.id.die_queInfoGv_imgIv2:
			showImg(2);
			break;
		case R.id.die_queInfoGv_imgIv3:
			showImg(3);
			break;
		case R.id.die_queInfoGv_addImgIv:
			// At most three pictures; showImgs also hides the add button at three.
			if (Config.imagemap.size() < 3) {
				Intent mIntent = new Intent(this, SelectPicPopupWindow.class);
				// Request code 1: onActivityResult expects the picked image as data.getData().
				startActivityForResult(mIntent, 1);
			}
			break;
		case R.id.die_queInfoBtn:
			// Turning the switch off hides the list but keeps open and openname; send ignores them
			// while cho is 0.
			if (cho == 0) {
				die_queInfoBtn.setBackgroundResource(R.drawable.btn_switch_on);
				die_queInfoTv2.setText("公开谁的健康信息?");
				cho = 1;
				die_queInfoGv.setVisibility(View.VISIBLE);
			} else {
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

	private void showImg(int type) {
		// The request-5 result handler reads only pictype to know which slot was shown.
		pictype = type;
		Intent intent = new Intent(this, PhotoPriViewerActivity.class);
		// Passed as a string, '1' to '3'.
		intent.putExtra("type", type + "");
		startActivityForResult(intent, 5);
	}

	/**
	 * 提交问题生成订单，成功后保存图片并进入支付页
	 */
	private void send() {
		is_send = true;
		final String content = die_queInfo_content.getText().toString();
		// The member is sent only while the switch is on; otherwise -1.
		final int openuid = cho == 1 ? open : -1;
		final String opennm = cho == 1 ? openname : "";
		// The price comes from the dietitian's detail at send time, and the type label is fixed.
		RequestQuestionVo vo = new RequestQuestionVo(
				Config.dieticanDetailVoask.getDieticanId(), content, "付费图文",
				openuid,
				Config.dieticanDetailVoask.getChargeQusetionPrice());
		if (!qid.equals("")) {
			vo.setPreQuestionId(qid);
		}
		ApiService.getHttpService().askPayQuestionV3(vo, new Callback<SmsVo>() {
			@Override
			public void success(SmsVo result, Response response) {
				// Cleared before anything else, so a rejected order can be submitted again.
				is_send = false;
				// Code 0 means the order was created and getInfo carries its number; for any other
				// code getInfo is shown as the message.
				if (result.getCode() == 0) {
					// Saved only after the order exists, so a rejected request queues no pictures.
					savepic(content);
					Config.qtitle = content;
					// Stored as a string, '-1' when no member's information is shared.
					Config.qopenuid = openuid + "";
					Config.qopenuname = opennm;
					Intent intent = new Intent(DieticanQueInforMoneyActivity.this, Pay_Ping.class);
					intent.putExtra("source", "ask");
					intent.putExtra("ordernum", result.getInfo());
					startActivity(intent);
				} else {
					Toast.makeText(DieticanQueInforMoneyActivity.this, result.getInfo(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// A network or server error also clears the flag; User.netinfo turns it into the
				// toast text.
				is_send = false;
				Toast.makeText(DieticanQueInforMoneyActivity.this, User.netinfo(error),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 图片存成文件，按问题内容登记到 Config.imagemapsend，聊天页首次打开时发送
	 */
	private void savepic(String content) {
		// Reads keys '1' up to size, which works only because the keys are kept contiguous; e.g.
		// two pictures give keys '1' and '2' and two entries.
		for (int i = 1; i <= Config.imagemap.size(); i++) {
			String fileName = FileUtil.getFileName();
			// A picture whose file fails to save is skipped, so fewer entries than pictures can be
			// queued.
			if (FileUtil.saveImgFile(Config.imagemap.get(i + ""), fileName)) {
				Linkman link = new Linkman();
				// num1 holds the question text and num2 the saved file name.
				link.setnum1(content);
				link.setnum2(fileName);
				Config.imagemapsend.add(link);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or a viewer closed without deleting, changes nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 5) {
			// The viewer has removed key pictype; the rest move down so keys stay "1".."n".
			List<Bitmap> rest = new ArrayList<Bitmap>();
			// Example: slots 1 to 3 filled and pictype 2 give rest [1, 3], which is put back under
			// keys '1' and '2'.
			for (int i = 1; i <= 3; i++) {
				if (i != pictype && Config.imagemap.containsKey(i + "")) {
					rest.add(Config.imagemap.get(i + ""));
				}
			}
			Config.imagemap.clear();
			for (int i = 0; i < rest.size(); i++) {
				Config.imagemap.put((i + 1) + "", rest.get(i));
			}
			showImgs();
		} else if (requestCode == 1 && data != null && data.getData() != null) {
			try {
				Bitmap image = getThumbnail(data.getData(), mWidth);
				// null when the stream could not be decoded; nothing is added then.
				if (image != null) {
					Config.imagemap.put((Config.imagemap.size() + 1) + "", image);
					showImgs();
				}
			} catch (IOException e) {
				// An unreadable content URI is logged and the picture is skipped.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows slots 1..3 from Config.imagemap; the add button hides once three are filled.
	 */
	private void showImgs() {
		ImageView[] slots = { die_queInfoGv_imgIv1, die_queInfoGv_imgIv2, die_queInfoGv_imgIv3 };
		for (int i = 0; i < 3; i++) {
			Bitmap bitmap = Config.imagemap.get((i + 1) + "");
			// Empty slots get null and are hidden, so after a deletion the last slot disappears.
			slots[i].setImageBitmap(bitmap);
			slots[i].setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
		}
		die_queInfoGv_addImgIv.setVisibility(Config.imagemap.size() < 3 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Two-pass decode as in DieticanQueInforActivity: bounds first, then a power-of-two sample
	 * size that brings the longer edge near size.
	 */
	private Bitmap getThumbnail(Uri uri, int size) throws IOException {
		InputStream input = getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		// Reads only the dimensions; no pixels are allocated.
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		// -1 dimensions mean the data is not a decodable image.
		if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
			return null;
		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
				: onlyBoundsOptions.outWidth;
		// Example: a 4000px longest edge and size 960 give 4000/960 = 4, sample size 4, about
		// 1000px; a 500px image gives 0, which falls back to 1, full size.
		int k = Integer.highestOneBit(originalSize / size);
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = k == 0 ? 1 : k;
		// Reopened because the bounds pass consumed the first stream.
		input = getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}
}
