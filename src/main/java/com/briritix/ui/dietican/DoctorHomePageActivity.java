/*
 * Shows a dietitian's profile page looked up by a QR code passed in the launching intent. onCreate
 * binds views, wires the back button and scroll listener, then requests the profile; on success
 * the result is stored and fill renders the name, title, department, introduction, photo and
 * domain tags. The follow button sends logged-out users to login and others to
 * PersonalInfoActivity with the stored id. A touch listener on the scroll view switches the title
 * bar between a transparent bar with a fixed caption and a colored bar showing the dietitian's
 * name once the scroll position passes 360.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.tagtextview.Tag;
import com.briritix.tagtextview.TagListView;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.util.RoundImageView;
import com.briritix.util.User;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 医生个人主页
 */
public class DoctorHomePageActivity extends Activity implements View.OnClickListener {

	@Bind(R.id.name) TextView name;
	@Bind(R.id.dynamic_item_name) TextView dynamic_item_name;
	@Bind(R.id.commpany) TextView commpany;
	@Bind(R.id.text_is_attention) TextView text_is_attention;
	@Bind(R.id.tagview) TagListView tagview;
	@Bind(R.id.leftbt) LinearLayout leftbt;
	@Bind(R.id.text_photo) RoundImageView text_photo;
	@Bind(R.id.doctor_introduction) TextView doctorIntroduction;
	@Bind(R.id.nointroduce) TextView nointroduce;
	@Bind(R.id.scrollview) ScrollView scrollview;
	@Bind(com.cjj.R.id.title) RelativeLayout title;
	@Bind(R.id.text_title) TextView text_title;

	String doctorQRCode;
	/**
	 * Starts as an empty object and is replaced only when the request succeeds, so alphatitle and
	 * onClick read this empty instance until then.
	 */
	DieticanDetailVo dieticanDetailvo = new DieticanDetailVo();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_homepage);
		ButterKnife.bind(this);

		// Precondition: the launching intent must carry extras containing the doctorQRCode string.
		doctorQRCode = getIntent().getExtras().getString("doctorQRCode");
		init();
		getDoctorinfo();
	}

	private void init() {
		scrollview.setOnTouchListener(new TouchListenerImpl());
		leftbt.setOnClickListener(this);
	}

	private void getDoctorinfo() {
		title.getBackground().setAlpha(0);
		text_title.setTextColor(getResources().getColor(R.color.white));
		scrollview.smoothScrollTo(0, 0);

		// Retrofit delivers these callbacks on the main thread, so fill can update views directly.
		ApiService.getHttpService().getDieticanByQRCode(doctorQRCode, new Callback<DieticanDetailVo>() {
			@Override
			public void success(final DieticanDetailVo dieticanDetailVo, final Response response) {
				dieticanDetailvo = dieticanDetailVo;
				fill(dieticanDetailVo);
			}

			@Override
			public void failure(final RetrofitError retrofitError) {
				// On failure only a toast is shown; the page keeps its empty placeholder data.
				Toast.makeText(DoctorHomePageActivity.this, "获取网络信息失败", Toast.LENGTH_SHORT).show();
			}
		});


	}

	private void fill(final DieticanDetailVo data) {
		// Only the exact string "1" counts as already followed; null or any other value leaves the
		// button clickable with this activity as its listener.
		if ((data.getIsAttention() != null) && data.getIsAttention().equals("1")) {
			text_is_attention.setClickable(false);
			text_is_attention.setText("已关注");
		} else {
			text_is_attention.setClickable(true);
			text_is_attention.setText("加关注");
			text_is_attention.setOnClickListener(this);
		}
		text_is_attention.setVisibility(View.VISIBLE);
		name.setText(data.getDieticanName());
		dynamic_item_name.setText(data.getTitle());
		commpany.setText(data.getDepartment());
		// A null or empty introduction hides the text view and shows the placeholder view instead.
		if ((data.getIntroduce() == null) || data.getIntroduce().equals("")) {
			doctorIntroduction.setVisibility(View.GONE);
			nointroduce.setVisibility(View.VISIBLE);
		} else {
			doctorIntroduction.setText(data.getIntroduce());
			doctorIntroduction.setVisibility(View.VISIBLE);
			nointroduce.setVisibility(View.GONE);
		}
		// The image name from the profile is appended as the file query parameter of the server's
		// download endpoint.
		ImageLoader.getInstance().displayImage(ApiService.serverUrl+"index/processDownload?file="+data.getDieticanImg(), text_photo);
		final ArrayList<Tag> temp = new ArrayList<Tag>();
		// Comma-separated domains become checked tags, e.g. "diet,sleep" gives two tags; a null
		// domain gives none.
		String[] ary = (data.getDomain() == null) ? new String[0] : data.getDomain().split(",");
		for(String item:ary){
			Tag tag = new Tag();
			tag.setTitle(item);
			tag.setChecked(true);
			temp.add(tag);
		}
		tagview.setTags(temp);

		// Content height has just changed, so the title is reset to transparent and the view
		// scrolled back to the top.
		title.getBackground().setAlpha(0);
		text_title.setTextColor(getResources().getColor(R.color.white));
		scrollview.smoothScrollTo(0, 0);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.leftbt:
				finish();
				break;
			case R.id.text_is_attention:
				// A logged-out user is sent to login with type "1", unless the tap counts as a
				// fast double click; either way the follow flow stops here.
				if (!User.islogin(this)) {
					if (!User.isFastDoubleClick()) {
						final Intent mIntent1 = new Intent(this, LoginActivityNew.class);
						mIntent1.putExtra("type", "1");
						startActivity(mIntent1);
					}
					break;
				}
				MobclickAgent.onEvent(this, "2_0_jiaguanzhu");
				final Intent intent = new Intent(this, PersonalInfoActivity.class);
				// The id is turned into a string by concatenation; before the request succeeds it
				// comes from the empty placeholder object.
				intent.putExtra("diecanId", dieticanDetailvo.getDieticanId() + "");
				startActivity(intent);
				finish();
				break;
		}
	}

	/**
	 * 这个是响应滑动时间的监听 scrollY 当前y的位置
	 */
	private void alphatitle(final int scrollY) {
		System.out.println("scrollY_____:"+scrollY);
		// Up to 360 the bar is transparent with the fixed caption; above it, e.g. scrollY 400, the
		// bar turns green and shows the dietitian's name.
		if (scrollY <= 360) {
			text_title.setText("医生主页");
			title.setBackgroundColor(getResources().getColor(R.color.transparen));
			if(scrollY > 10){
				if(scrollY > 360){
					text_title.setText(dieticanDetailvo.getDieticanName());
					title.setBackgroundColor(getResources().getColor(R.color.alahgreen));
				} else{
					title.setBackgroundColor(getResources().getColor(R.color.transparen));
					text_title.setText("医生主页");
				}
			}
		} else {
			text_title.setText(dieticanDetailvo.getDieticanName());
			title.setBackgroundColor(getResources().getColor(R.color.alahgreen));
		}
	}

	// 松手后轮询滚动位置，位置不再变化时视为滚动停止
	private class TouchListenerImpl implements View.OnTouchListener {

		/**
		 * Scroll position seen at the previous poll, used to detect when scrolling has stopped.
		 */
		private int lastY = 0;
		private int touchEventId = -9983761;
		/**
		 * Each poll compares the current scrollY with lastY: e.g. 120 then 180 each requeue a poll
		 * in 5 ms, and a repeated 180 calls handleStop.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				final View scroller = (View) msg.obj;
				if (msg.what == touchEventId) {
					if (lastY == scroller.getScrollY()) {
						handleStop(scroller);
					} else {
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
						lastY = scroller.getScrollY();
					}
				}
			}
		};

		private void handleStop(final Object view) {
			ScrollView scroller = (ScrollView) view;
			int scrollY = scroller.getScrollY();
			alphatitle(scrollY);
		}

		@Override
		public boolean onTouch(final View view, final MotionEvent motionEvent) {

			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_UP:
					// Scrolling can go on after the finger lifts, so polling starts here rather
					// than updating the title right away.
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
					break;
				case MotionEvent.ACTION_MOVE: // 滚动时

					// While dragging, the title is updated directly from the current position.
					int scrollY = view.getScrollY();
					int height = view.getHeight();
					int scrollViewMeasuredHeight = scrollview.getChildAt(0).getMeasuredHeight();
					alphatitle(scrollY);

					break;
			}

			// Returning false leaves the event to the ScrollView, so it still scrolls normally.
			return false;
		}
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
}
