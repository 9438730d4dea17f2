/*
 * Shows one dietitian's profile page: it loads the full profile from the server by id and fills
 * the header, specialty tags, price, introduction, comments and a weekly availability grid. The
 * detail object arrives in the launching intent and is replaced by the server response in the
 * static field dieticanDetailVo, which the click handlers and the title updater then read. A touch
 * listener on the scroll view waits for scrolling to settle and swaps the title bar between a
 * transparent "医生主页" state and a coloured state showing the dietitian's name. Clicks lead to
 * login, follow/unfollow screens, the paid-question flow or the full comment list. onResume
 * refetches after a follow and sends the unfollow request when the static is_cancel flag is set.
 */
package com.briritix.ui.dietican;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.CommentActivityAdapter;
import com.briritix.adapter.GridViewDieticanHomePageAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.tagtextview.Tag;
import com.briritix.tagtextview.TagListView1;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.util.DialogHelper;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.NoScrollListview;
import com.briritix.util.RoundImageView;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The Activity is its own click listener; onClick dispatches on view id for the back button, the
 * follow label, the two ask/price areas and the "more comments" link.
 */
public class DieticanHomePageNew extends Activity implements OnClickListener {
	/**
	 * Static, so it outlives this instance and can be read by other classes; it holds the intent's
	 * object until getdata's success callback overwrites it with the server's copy.
	 */
	public static DieticanDetailVo dieticanDetailVo;
	private LinearLayout leftbt;
	private NoScrollGridView week_time;
	private NoScrollListview conmment_list;
	private TextView backimage, name, ask_price, text_title, nocomment,
			text_morecomment, dynamic_item_name, commpany, chat_time,
			text_is_attention;
	private GridViewDieticanHomePageAdapter adapter;
	private CommentActivityAdapter adaptercomment;
	private LinearLayout start_ask;
	private RelativeLayout title;
	/**
	 * 32 cells for the 8-column availability grid; getdata writes only the three 7-cell runs
	 * starting at 9, 17 and 25, and leaves the other cells null.
	 */
	private String[] daStrings = new String[32];
	private TextView text_price, introduce, nointroduce;
	private TagListView1 mTagListView;
	/**
	 * Fallback specialty tags, used only when the server's domain string is null or empty; a
	 * non-empty domain replaces this array, so a later fetch with an empty domain reuses the
	 * previous split.
	 */
	private String[] tags = new String[] { "婴幼儿营养", "减肥营养咨询", "产妇营养", "肾病营养",
			"三高营养", "儿童肥胖与营养不良", "肿瘤改善", };
	private final List<Tag> mTags = new ArrayList<Tag>();
	private LinearLayout lin_week;
	private RoundImageView text_photo;
	private ProgressDialog progressDlg;
	private ScrollView scrollview;
	private RelativeLayout bottom;
	/**
	 * When onResume finds this true, it resets it and sends the unfollow request for the current
	 * dietitian.
	 */
	public static boolean is_cancel = false;
	private RelativeLayout re_price;
	/**
	 * Starts true; the follow branch of onClick sets it false so that the next onResume refetches
	 * the profile and the follow label reflects the new state.
	 */
	private boolean is_first = true;
	/**
	 * Blocks a second service-status request while one is in flight; every path of that request's
	 * callback sets it back to false.
	 */
	private boolean is_onclick = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dietican_homepage_new);
		// Translucent status and navigation bars need API 19 (KitKat) or later, so older devices
		// keep the default window.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		leftbt = (LinearLayout) this.findViewById(R.id.leftbt);
		leftbt.setOnClickListener(this);

		week_time = (NoScrollGridView) findViewById(R.id.week_time);
		conmment_list = (NoScrollListview) findViewById(R.id.conmment_list);
		text_title = (TextView) findViewById(R.id.text_title);
		nocomment = (TextView) findViewById(R.id.nocomment);
		text_morecomment = (TextView) findViewById(R.id.text_morecomment);
		text_morecomment.setOnClickListener(this);
		chat_time = (TextView) findViewById(R.id.chat_time);

		start_ask = (LinearLayout) findViewById(R.id.start_ask);
		start_ask.setOnClickListener(this);

		text_price = (TextView) findViewById(R.id.text_price);

		name = (TextView) findViewById(R.id.name);
		dynamic_item_name = (TextView) findViewById(R.id.dynamic_item_name);
		commpany = (TextView) findViewById(R.id.commpany);
		text_photo = (RoundImageView) findViewById(R.id.text_photo);

		lin_week = (LinearLayout) findViewById(R.id.lin_week);

		re_price = (RelativeLayout) findViewById(R.id.re_price);
		re_price.setOnClickListener(this);

		text_is_attention = (TextView) findViewById(R.id.text_is_attention);
		text_is_attention.setOnClickListener(this);

		ask_price = (TextView) findViewById(R.id.ask_price);

		introduce = (TextView) findViewById(R.id.introduce);
		nointroduce = (TextView) findViewById(R.id.nointroduce);

		title = (RelativeLayout) findViewById(com.cjj.R.id.title);
		backimage = (TextView) findViewById(R.id.backimage);

		mTagListView = (TagListView1) findViewById(R.id.tagview);

		bottom = (RelativeLayout) findViewById(R.id.bottom);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		// Updates the title from scroll position, both while dragging and after a fling settles.
		scrollview.setOnTouchListener(new TouchListenerImpl());

		Intent intent = getIntent();
		// getExtras() must be non-null and carry "dieticanVo"; only its dietitian id is used
		// before the server's copy replaces it.
		dieticanDetailVo = (DieticanDetailVo) (intent.getExtras()
				.getSerializable("dieticanVo"));
		if (dieticanDetailVo != null) {
			getdata();
		}

	}

	/**
	 * Separate from a plain scroll callback because a fling keeps moving after ACTION_UP, so the
	 * handler polls until the position stops changing.
	 */
	private class TouchListenerImpl implements OnTouchListener {

		private int lastY = 0;
		/**
		 * Arbitrary message code that tags this listener's polling messages so handleMessage
		 * ignores any others.
		 */
		private int touchEventId = -9983761;
		// Polls the scroll position until it stops changing, then updates the title
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				View scroller = (View) msg.obj;
				if (msg.what == touchEventId) {
					// Two reads 5 ms apart with the same scrollY mean the fling has stopped;
					// otherwise the current position is saved and another check is posted.
					if (lastY == scroller.getScrollY()) {
						handleStop(scroller);
					} else {
						handler.sendMessageDelayed(
								handler.obtainMessage(touchEventId, scroller),
								5);
						lastY = scroller.getScrollY();
					}
				}
			}
		};

		/**
		 * Casts to ScrollView because the polled view is the one this listener is attached to.
		 */
		private void handleStop(Object view) {
			ScrollView scroller = (ScrollView) view;

			int scrollY = scroller.getScrollY();

			alphatitle(scrollY);
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			// Starts polling on release rather than applying the title directly, since the final
			// position is not known until inertial scrolling ends.
			case MotionEvent.ACTION_UP:
				handler.sendMessageDelayed(
						handler.obtainMessage(touchEventId, view), 5);
				break;
			case MotionEvent.ACTION_DOWN:

				break;
			// Applies the title on every drag step; the height values read here are not passed on.
			case MotionEvent.ACTION_MOVE:
				int scrollY = view.getScrollY();
				int height = view.getHeight();
				int scrollViewMeasuredHeight = scrollview.getChildAt(0)
						.getMeasuredHeight();

				alphatitle(scrollY);

			}
			// Returns false so the ScrollView still receives the event and scrolls normally.
			return false;
		}
	}

	/**
	 * Shows the loading dialog, fetches the profile by id, then fills every view in the success
	 * callback; both callbacks close the dialog.
	 */
	private void getdata() {
		progressDlg();

		ApiService.getHttpService().getDieticanDetailById(
				dieticanDetailVo.getDieticanId(),
				new Callback<DieticanDetailVo>() {

					@Override
					public void success(DieticanDetailVo dieticanDetailVo1,
							Response response) {
						// Later clicks and title updates read this static field, so they use the
						// fresh server data rather than the intent's copy.
						dieticanDetailVo = dieticanDetailVo1;
						// Also stored in Config so code elsewhere that reads
						// Config.dieticanDetailVoask sees the same detail.
						Config.dieticanDetailVoask = dieticanDetailVo1;
						// The label text doubles as follow state: onClick compares it to "取消关注" to
						// choose between unfollowing and following, so both strings must stay in
						// sync.
						if (dieticanDetailVo.getIsAttention() != null
								&& dieticanDetailVo.getIsAttention().equals(
										"1")) {
							text_is_attention.setText("取消关注");
						} else {
							text_is_attention.setText("加关注");
						}
						text_is_attention.setVisibility(View.VISIBLE);
						if (dieticanDetailVo.getDieticanImg() != null) {
							ImageLoader.getInstance().displayImage(
									ApiService.serverUrl
											+ "index/processDownload?file="
											+ dieticanDetailVo.getDieticanImg(),
									text_photo);
						} else {
							text_photo.setBackgroundResource(R.drawable.pic_p_photo_d);
						}
						ImageLoader.getInstance().displayImage(
								ApiService.serverUrl
										+ "index/processDownload?file="
										+ dieticanDetailVo.getDieticanImg(),
								text_photo);
						if (dieticanDetailVo.getChargeQusetionTime() != null) {
							chat_time.setText("图文咨询（"
									+ dieticanDetailVo.getChargeQusetionTime()
									+ "分钟）");
						}

						name.setText(dieticanDetailVo.getDieticanName());
						if (dieticanDetailVo.getTitle() != null) {
							// Maps server grade names to display titles; e.g. "副高" becomes
							// "副主任医师". Order matters, since "正高" is replaced before "副高" and
							// neither contains the other.
							dynamic_item_name.setText(dieticanDetailVo
									.getTitle().replace("中级", "临床营养师")
									.replace("初级", "临床营养师")
									.replace("正高", "主任医师")
									.replace("副高", "副主任医师"));
						}
						commpany.setText(dieticanDetailVo.getDepartment());

						// 设置标签

						String tagString = dieticanDetailVo.getDomain();
						mTags.clear();
						// e.g. domain "产妇营养,肾病营养" gives two tags with ids 0 and 1, all marked
						// checked; the list is cleared first so a refetch does not append
						// duplicates.
						if (tagString != null && !tagString.equals("")) {
							tags = tagString.split(",");
						}
						for (int i = 0; i < tags.length; i++) {
							Tag tag = new Tag();
							tag.setId(i);
							tag.setChecked(true);
							tag.setTitle(tags[i]);
							mTags.add(tag);
						}

						mTagListView.setTags(mTags);

						text_price
								.setText(dieticanDetailVo.getChargeQusetionPrice());
						ask_price.setText("图文咨询  "
								+ dieticanDetailVo.getChargeQusetionPrice()
								+ "元/次");

						// Only the exact strings "false" and "true" change the ask area; any other
						// value leaves visibility as it was.
						if (dieticanDetailVo.getChargeQusetion().equals(
								"false")) {
							lin_week.setVisibility(View.GONE);
							re_price.setVisibility(View.GONE);
							ask_price.setVisibility(View.GONE);
							start_ask.setVisibility(View.GONE);
							bottom.setBackgroundColor(getResources().getColor(
									R.color.transparen));
						} else if (dieticanDetailVo.getChargeQusetion().equals(
								"true")) {
							lin_week.setVisibility(View.VISIBLE);
							re_price.setVisibility(View.VISIBLE);
							ask_price.setVisibility(View.VISIBLE);
							start_ask.setVisibility(View.VISIBLE);
							bottom.setBackgroundColor(getResources().getColor(
									R.color.white));
						}

						if (dieticanDetailVo.getIntroduce() != null
								&& !dieticanDetailVo.getIntroduce().equals("")) {
							introduce
									.setText(dieticanDetailVo.getIntroduce());
							introduce.setVisibility(View.VISIBLE);
							nointroduce.setVisibility(View.GONE);
						} else {
							introduce.setVisibility(View.GONE);
							nointroduce.setVisibility(View.VISIBLE);
						}

						// The adapter gets the full comment list; the "more" link is shown only
						// when there are more than two comments.
						if (dieticanDetailVo.getComments() != null
								&& (dieticanDetailVo.getComments().size() > 0)) {

							adaptercomment = new CommentActivityAdapter(
									DieticanHomePageNew.this,
									dieticanDetailVo.getComments());
							conmment_list.setAdapter(adaptercomment);

							if (dieticanDetailVo.getComments().size() == 0) {

								text_morecomment.setVisibility(View.GONE);
							} else if (dieticanDetailVo.getComments().size() > 2) {
								text_morecomment.setVisibility(View.VISIBLE);

							}
						} else {
							text_morecomment.setVisibility(View.GONE);
							nocomment.setVisibility(View.VISIBLE);
						}

						// Expects at most 21 entries, three runs of seven, to fit the 32 cells.
						// Each entry is inverted: "0" becomes "1" and anything else "0". Indexes
						// 0–6 go to cells 9–15, 7–13 to 17–23 and 14–20 to 25–31; e.g.
						// schedules[8] = "0" sets daStrings[18] = "1".
						if (dieticanDetailVo.getSchedules() != null) {
							for (int i = 0; i < dieticanDetailVo.getSchedules().length; i++) {
								if (i < 7)
									if (dieticanDetailVo.getSchedules()[i]
											.equals("0")) {
										daStrings[i + 9] = "1";

									} else
										daStrings[i + 9] = "0";
								if (i >= 7 && i < 14) {
									if (dieticanDetailVo.getSchedules()[i]
											.equals("0"))
										daStrings[i - 7 + 17] = "1";
									else
										daStrings[i - 7 + 17] = "0";
								}
								if (i >= 14) {
									if (dieticanDetailVo.getSchedules()[i]
											.equals("0"))
										daStrings[i - 14 + 25] = "1";
									else
										daStrings[i - 14 + 25] = "0";
								}
							}
							adapter = new GridViewDieticanHomePageAdapter(
									DieticanHomePageNew.this, daStrings);
							// With 8 columns the cells 9, 17 and 25 each start a row at its second
							// column, so column 0 and the first row remain as laid out by the
							// adapter.
							week_time.setNumColumns(8);
							week_time.setAdapter(adapter);
							// The scroll view and bottom bar become visible only in this branch,
							// after the grid is built.
							scrollview.smoothScrollTo(0, 0);
							scrollview.setVisibility(View.VISIBLE);
							bottom.setVisibility(View.VISIBLE);

						}
						// Reached only after every view has been filled; failure closes the dialog
						// without changing any view.
						cancelDlg();

					}

					@Override
					public void failure(RetrofitError retrofitError) {
						cancelDlg();
					}
				});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Refetch only after the follow screen was opened; is_first is set back to true so that
		// later resumes do not refetch.
		if (dieticanDetailVo != null && !is_first) {
			is_first = true;
			getdata();
		}
		// Cleared before the request so a second resume does not send it again.
		if (is_cancel) {
			is_cancel = false;
			ApiService.getHttpService().userCancleAttentionDietican(
					dieticanDetailVo.getDieticanId(), new Callback<SmsVo>() {

						@Override
						public void success(SmsVo smsVo, Response response) {
							// Code 0 means success; the label is reset and the
							// "com.task.recevierefresh" broadcast is sent so listening screens can
							// reload. On failure nothing changes.
							if (smsVo.getCode() == 0) {
								text_is_attention.setText("加关注");
								Intent intent = new Intent();
								intent.setAction("com.task.recevierefresh");
								sendBroadcast(intent);
							}

						}

						@Override
						public void failure(RetrofitError retrofitError) {

						}
					});
		}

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

		case R.id.text_is_attention:
			// Not logged in: open login with type "1" instead of acting on follow state.
			if (!User.islogin(this)) {
				Intent mIntent = new Intent(this, LoginActivityNew.class);
				mIntent.putExtra("type", "1");
				startActivity(mIntent);
			} else {
				if (!text_is_attention.getText().equals("取消关注")) {
				MobclickAgent.onEvent(this, "2_0_jiaguanzhu");// 统计jiaguanzhu次数
					// Marks that onResume must refetch when the user comes back from the follow
					// screen.
					is_first = false;
					Intent intent = new Intent(this,
							PersonalInfoActivity.class);
					intent.putExtra("diecanId", "" + dieticanDetailVo.getDieticanId());

					startActivity(intent);

				} else if (text_is_attention.getText().equals("取消关注")) {
					Intent intentcancel = new Intent(this,
							CancelDieticanAttention.class);

					startActivity(intentcancel);
				}
			}
			break;

		case R.id.start_ask:
		case R.id.re_price:

			if (!User.islogin(this)) {
				if (User.isFastDoubleClick()) {
					break;
				}
				Intent mIntent = new Intent(this, LoginActivityNew.class);
				mIntent.putExtra("type", "1");
				startActivity(mIntent);
			} else {
				// Ignore the click while a status request is pending or on a fast double tap.
				if (is_onclick || User.isFastDoubleClick()) {
				} else {
					MobclickAgent.onEvent(this, "2_0_fufeituwen"); // 统计付费图文次数
					is_onclick = true;
					ApiService.getHttpService().getDieServiceStatus(
							dieticanDetailVo.getDieticanId(),
							new Callback<DieticanDetailVo>() {

								@Override
								public void success(
										DieticanDetailVo dieticanDetailVo,
										Response response) {
									// This parameter shadows the static field, so it is the status
									// response, not the profile. Status "0" opens the
									// paid-question screen with an empty qid and finishes this
									// page; "2" or "3" open a notice dialog; any other value does
									// nothing.
									if (dieticanDetailVo.getServiceStatus()
											.equals("0")) {
										Intent intentask = new Intent(
												DieticanHomePageNew.this,
												DieticanQueInforMoneyActivity.class);
										intentask.putExtra("qid", "");
										startActivity(intentask);
										is_onclick = false;
										finish();
									} else {
										is_onclick = false;
										if (dieticanDetailVo
												.getServiceStatus().equals("2")
												|| dieticanDetailVo
														.getServiceStatus()
														.equals("3")) {
											Intent intent = new Intent(
													DieticanHomePageNew.this,
													NoticDialogActivity.class);
											startActivity(intent);
										}
									}
								}

								@Override
								public void failure(RetrofitError retrofitError) {
									is_onclick = false;

								}
							});
				}
			}
			break;
		case R.id.text_morecomment:
			Intent intent = new Intent(DieticanHomePageNew.this,
					DieticanCommentActivity.class);
			intent.putExtra("dieticanId", ""
					+ dieticanDetailVo.getDieticanId());
			startActivity(intent);
			break;

		}

	}

	private void alphatitle(int scrollY) {
		System.out.println("scrollY_____:" + scrollY);

		// Threshold of 320 px: at or below it the title is transparent with "医生主页"; above it, e.g.
		// scrollY 400, it shows the dietitian's name on the green background.
		if (scrollY <= 320) {
			text_title.setText("医生主页");
			title.setBackgroundColor(getResources().getColor(R.color.transparen));

			if (scrollY > 10) {
				if (scrollY > 320) {
					text_title.setText(dieticanDetailVo.getDieticanName());
					title.setBackgroundColor(getResources().getColor(
							R.color.alahgreen));
				} else {
					title.setBackgroundColor(getResources().getColor(
							R.color.transparen));
					text_title.setText("医生主页");

				}
			}

		} else {
			text_title.setText(dieticanDetailVo.getDieticanName());
			title.setBackgroundColor(getResources().getColor(R.color.alahgreen));
		}

	}

	private void progressDlg() {
		// The dialog is created once and reused, so repeated fetches show the same instance.
		if (progressDlg == null) {// 构造
			progressDlg = DialogHelper.showProgress("正在加载数据...", this);
		}
		progressDlg.setCancelable(true);// 是否可以取消对话框
		progressDlg.show();
	}

	/** 关闭对话框 */
	private void cancelDlg() {
		if (progressDlg != null) {
			progressDlg.cancel();
		}
	}

}
