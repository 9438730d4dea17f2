/*
 * Shows one finished question-and-answer chat with a dietitian as a read-only list. onCreate binds
 * the views, hides the input and send controls, runs initdata and registers a receiver for
 * voice-playback broadcasts. initdata reads the question data from intent extras and puts a header
 * row into list. It then asks the server for the chat history and converts each returned Messaged
 * into a MessageVo row before building the adapter over list. The evetype extra decides whether
 * the evaluation bar opens DieticanAskEvaluationActivity or shows an existing rating. Leaving
 * through the back key or the left button stops PlayerService.
 */
package com.briritix.ui.dietican;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanAnswerAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.MessageVo;
import com.briritix.bean.Messaged;
import com.briritix.bean.QuestionDetailVo;
import com.briritix.bean.RequestHistoryVo;
import com.briritix.jkqapp.R;
import com.briritix.service.PlayerService;
import com.briritix.util.DialogHelper;
import com.briritix.util.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 问答历史（聊天记录）页面
 */
public class DieticanAnswerHisActivity extends BaseActivity implements
		View.OnClickListener, Runnable {


	private LinearLayout leftbt;
	private TextView title;
	private TextView evalimg;
	// 评价结果
	private TextView evaltext;
	ListView listView;
	EditText input;

	Button sendBtn;
	private TextView openname;
	HorizontalListView die_queInfoGv;

	/**
	 * Backing list for the adapter: initdata adds the header row first, then history rows are
	 * appended in the order the server returns them.
	 */
	private List<MessageVo> list = new ArrayList<MessageVo>();
	DieticanAnswerAdapter adapter;
	public static String meString = "";

	private String qid = "";

	private String tag = "";

	private String titlecontent = "";

	private String isopen = "";

	private Uri captureUri;

	private Bitmap image = null;

	private ProgressDialog progressDlg;
	private boolean hasMeasured = false;

	private LinearLayout rightbt;
	private Button chooseTemplate;
	private RelativeLayout chooseTemAdd;
	private RelativeLayout chooseTemAdd_chopic;
	private LinearLayout chooseTemAdd_end;
	private LinearLayout chooseTemAdd_pic;
	private LinearLayout chooseTemAdd_img;
	private LinearLayout chooseTemAdd_health;
	private TextView die_patients_chatHint;
	private ImageView die_patients_chatDatum;
	private TextView die_patients_chatDetails;
	// 输入框 输入完成之后显示评价
	private LinearLayout chooseTemAdd_endChatTv;
	// 输入 选择
	private RelativeLayout choOrInput;
	// 归档表格
	private LinearLayout save;

	/**
	 * Evaluation state from the intent: "0" lets the evaluation bar open the rating page, while
	 * "1", "2" and "3" choose the rating text, color and icon shown.
	 */
	private String evetype;

	private boolean hasDisplayed = false;
	private int mWidth = 960;
	private int mHeight = 1080;


	private String directname = "";
	private String directjob = "";
	private String directproessinon = "";

	/**
	 * Read only by mHandler; the askdetail success callback has a parameter of the same name that
	 * shadows this field, so that callback does not fill it.
	 */
	private QuestionDetailVo result = new QuestionDetailVo();

	/**
	 * A "com.task.playvoice" broadcast clears Config.lastvoice, sets Config.soundstae to "0" and
	 * redraws the rows, so the adapter must already exist when it arrives.
	 */
	private BroadcastReceiver mBroadcastplayvoice = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.playvoice")) {
				Config.lastvoice.clear();
				Config.soundstae = "0";
				adapter.notifyDataSetChanged();

			}
		}
	};

	// 将 result 中的聊天记录填入列表
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Case 1 builds the rows from the result field with the same mapping the askdetail
			// callback uses; other message codes are ignored.
			switch (msg.what) {
			case 1:
				if (result != null) {

					List<Messaged> dList = result.getQuestionChatList();

					for (int i = 0; i < dList.size(); i++) {
						Messaged messaged = dList.get(i);
						MessageVo messageVo = new MessageVo();
						messageVo.setQuestionId(messaged.getQuestionId());
						if (messaged.getType() == 0
								|| messaged.getType() == 1
								|| messaged.getType() == 2
								|| messaged.getType() == 4) {

							if (messaged.getQuestion() != null
									&& !messaged.getQuestion().equals("")) {
								messageVo.setMessage(messaged.getQuestion());
								messageVo.setIsleft("1");
								messageVo.setDuration(messaged.getDuration());
							}

							if (messaged.getAnswer() != null
									&& !messaged.getAnswer().equals("")) {
								messageVo.setMessage(messaged.getAnswer());
								messageVo.setDieticanImg(messaged.getDieticanImg());
								messageVo.setDieticanId(messaged.getDieticanId());
								messageVo.setIsleft("0");
								messageVo.setDuration(messaged.getDuration());
							}

						} else if (messaged.getType() == 6) {
							messageVo.setIsleft("3");
							messageVo.setMessage(messaged.getQuestion());
						} else if (messaged.getType() == 5) {
							messageVo.setIsleft("2");
							messageVo.setMessage(messaged.getQuestion());
						}
						messageVo.setSendState("0");
						messageVo.setMessageType(messaged.getType());
						messageVo.setDate(messaged.getMessageDate());
						messageVo.setDieticanName(directname);
						list.add(messageVo);
					}

					adapter = new DieticanAnswerAdapter(
							DieticanAnswerHisActivity.this, list);
					listView.setAdapter(adapter);
					// Selecting index list.size() scrolls the list to its last row.
					listView.setSelection(list.size());
				}
				cancelDlg();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content, so this
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_family_doctor_answer);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		title = (TextView) findViewById(R.id.title);
		evalimg = (TextView) findViewById(R.id.evalimg);
		evaltext = (TextView) findViewById(R.id.evaltext);
		listView = (ListView) findViewById(R.id.doctor_listview);
		input = (EditText) findViewById(R.id.doctor_input);
		sendBtn = (Button) findViewById(R.id.sendBtn);
		openname = (TextView) findViewById(R.id.openname);
		die_queInfoGv = (HorizontalListView) findViewById(R.id.die_queInfoGv);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);
		chooseTemplate = (Button) findViewById(R.id.chooseTemplate);
		chooseTemAdd = (RelativeLayout) findViewById(R.id.chooseTemAdd);
		chooseTemAdd_chopic = (RelativeLayout) findViewById(R.id.chooseTemAdd_chopic);
		chooseTemAdd_end = (LinearLayout) findViewById(R.id.chooseTemAdd_end);
		chooseTemAdd_pic = (LinearLayout) findViewById(R.id.chooseTemAdd_pic);
		chooseTemAdd_img = (LinearLayout) findViewById(R.id.chooseTemAdd_img);
		chooseTemAdd_health = (LinearLayout) findViewById(R.id.chooseTemAdd_health);
		die_patients_chatHint = (TextView) findViewById(R.id.die_patients_chatHint);
		die_patients_chatDatum = (ImageView) findViewById(R.id.die_patients_chatDatum);
		die_patients_chatDetails = (TextView) findViewById(R.id.die_patients_chatDetails);
		chooseTemAdd_endChatTv = (LinearLayout) findViewById(R.id.chooseTemAdd_endChatTv);
		choOrInput = (RelativeLayout) findViewById(R.id.choOrInput);
		save = (LinearLayout) findViewById(R.id.save);

		leftbt.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		chooseTemplate.setOnClickListener(this);
		chooseTemAdd_endChatTv.setOnClickListener(this);
		chooseTemAdd_pic.setOnClickListener(this);
		chooseTemAdd_img.setOnClickListener(this);
		chooseTemAdd_health.setOnClickListener(this);
		save.setOnClickListener(this);

		// This page only views history, so the choose/input area, the send button and the right
		// button stay hidden.
		choOrInput.setVisibility(View.GONE);
		sendBtn.setVisibility(View.GONE);
		rightbt.setVisibility(View.GONE);

		initdata();

		IntentFilter mFilter3 = new IntentFilter();
		mFilter3.addAction("com.task.playvoice");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(mBroadcastplayvoice, mFilter3);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastplayvoice);
	}

	/**
	 * The dialog is created once and reused on later calls; cancelDlg dismisses it when loading
	 * ends or fails.
	 */
	private void progressDlg() {
		if (progressDlg == null) {
			progressDlg = DialogHelper.showProgress("正在加载数据...", this);
		}
		progressDlg.setCancelable(true);
		progressDlg.show();
	}

	private void cancelDlg() {
		if (progressDlg != null)
			progressDlg.cancel();
	}

	/**
	 * The extras isopen, evetype and directproessinon are dereferenced without null checks, so the
	 * starting intent must supply them.
	 */
	private void initdata() {
		Intent intent = getIntent();
		qid = intent.getStringExtra("qid");
		tag = intent.getStringExtra("tag");
		titlecontent = intent.getStringExtra("title");

		isopen = intent.getStringExtra("isopen");
		evetype = intent.getStringExtra("evetype");
		directname = intent.getStringExtra("directname");
		directjob = intent.getStringExtra("directjob");
		directproessinon = intent.getStringExtra("directproessinon");

		title.setText(directname + "营养师");

		progressDlg();

		// The header row is marked with isleft "4" and reuses MessageVo fields: questionId carries
		// tag, duration carries the title and message carries the isopen flag.
		MessageVo messageVo = new MessageVo();
		messageVo.setIsleft("4");
		messageVo.setQuestionId(tag);
		messageVo.setDuration(titlecontent);
		messageVo.setMessage(isopen);

		// Title codes are replaced by display titles, so "副高" becomes "副主任医师" and "中级" becomes
		// "临床营养师", giving the name, a space, the title, a newline and the job.
		messageVo.setDieticanName(directname + " "
				+ directproessinon.replace("中级", "临床营养师")
						.replace("初级", "临床营养师").replace("正高", "主任医师")
						.replace("副高", "副主任医师") + "\n" + directjob);
		list.add(messageVo);

		// 加载问答记录
		ApiService.getHttpService().askdetail(
				new RequestHistoryVo(qid, 1, 100),
				new Callback<QuestionDetailVo>() {


					@Override
					public void success(QuestionDetailVo result, Response arg1) {
						// A null result adds no rows and sets no adapter; only the dialog is
						// dismissed.
						if (result != null) {

							List<Messaged> dList = result.getQuestionChatList();

							for (int i = 0; i < dList.size(); i++) {
								Messaged messaged = dList.get(i);
								MessageVo messageVo = new MessageVo();
								messageVo.setQuestionId(messaged.getQuestionId());
								// Types 0, 1, 2 and 4 are chat messages. The answer is checked
								// after the question, so a message carrying both becomes one
								// dietitian row (isleft "0"), and a question alone becomes isleft
								// "1". Types 6 and 5 show the question text with isleft "3" and
								// "2". Any other type leaves isleft unset.
								if (messaged.getType() == 0
										|| messaged.getType() == 1
										|| messaged.getType() == 2
										|| messaged.getType() == 4) {

									if (messaged.getQuestion() != null
											&& !messaged.getQuestion().equals(
													"")) {
										messageVo.setMessage(messaged
												.getQuestion());
										messageVo.setIsleft("1");
										messageVo
												.setDuration(messaged.getDuration());
									}

									if (messaged.getAnswer() != null
											&& !messaged.getAnswer()
													.equals("")) {
										messageVo.setMessage(messaged
												.getAnswer());
										messageVo
												.setDieticanImg(messaged.getDieticanImg());
										messageVo.setDieticanId(messaged
												.getDieticanId());
										messageVo.setIsleft("0");
										messageVo
												.setDuration(messaged.getDuration());
									}

								} else if (messaged.getType() == 6) {
									messageVo.setIsleft("3");
									messageVo.setMessage(messaged.getQuestion());
								} else if (messaged.getType() == 5) {
									messageVo.setIsleft("2");
									messageVo.setMessage(messaged.getQuestion());
								}
								messageVo.setSendState("0");
								messageVo.setMessageType(messaged.getType());
								messageVo.setDate(messaged.getMessageDate());
								messageVo.setDieticanName(directname);
								list.add(messageVo);
							}

							// The adapter is built after the loop over the whole list, so the
							// header row stays first.
							adapter = new DieticanAnswerAdapter(
									DieticanAnswerHisActivity.this, list);
							listView.setAdapter(adapter);
							listView.setSelection(list.size());
						}
						cancelDlg();

					}

					@Override
					public void failure(RetrofitError arg0) {
						cancelDlg();
					}
				});

		// The header area repeats tag and the title; the info icon appears only when isopen is
		// "1".
		die_patients_chatHint.setText(tag);
		if (isopen.equals("1")) {
			die_patients_chatDatum.setVisibility(View.VISIBLE);
			die_patients_chatDatum.setBackgroundResource(R.drawable.icon_prompt_info);
		} else {
			die_patients_chatDatum.setVisibility(View.GONE);
		}

		die_patients_chatDetails.setText(titlecontent);
		System.out.println("-----:" + evetype);
		die_queInfoGv.setVisibility(View.GONE);
		// With evetype "0" the evaluation bar is shown so it can be tapped; otherwise the
		// evaluation views are hidden before the unconditional settings below.
		if (evetype.equals("0")) {
			chooseTemAdd.setVisibility(View.VISIBLE);
			chooseTemAdd_end.setVisibility(View.VISIBLE);
			chooseTemAdd_chopic.setVisibility(View.GONE);
			chooseTemAdd_endChatTv.setVisibility(View.VISIBLE);
			die_queInfoGv.setVisibility(View.GONE);
		} else {
			chooseTemAdd.setVisibility(View.GONE);
			die_queInfoGv.setVisibility(View.GONE);
			chooseTemAdd_endChatTv.setVisibility(View.GONE);
		}
		chooseTemAdd.setVisibility(View.VISIBLE);
		chooseTemAdd_end.setVisibility(View.VISIBLE);
		chooseTemAdd_chopic.setVisibility(View.GONE);
		chooseTemAdd_endChatTv.setVisibility(View.VISIBLE);
		die_queInfoGv.setVisibility(View.GONE);

		// Ratings 1 and 2 use 12-point text and rating 3 uses 16-point text, each with its own
		// color and icon; any value other than "1", "2" or "3" leaves the defaults.
		if (!evetype.equals("0")) {
			if (evetype.equals("1")) {
				evaltext.setTextSize(12);
				chooseTemAdd_endChatTv
						.setBackgroundResource(getResources().getColor(
								R.color.transparen));
				evaltext.setText("信任,会遵照执行");
				evaltext.setTextColor(getResources().getColor(R.color.good));
				evalimg.setBackgroundResource(R.drawable.icon_prompt_comment_1);
			} else if (evetype.equals("2")) {
				evaltext.setTextSize(12);
				chooseTemAdd_endChatTv
						.setBackgroundResource(getResources().getColor(
								R.color.transparen));
				evaltext.setText("一般信任,仅供参考");
				evaltext.setTextColor(getResources().getColor(R.color.moon));
				evalimg.setBackgroundResource(R.drawable.icon_prompt_comment_2);
			} else if (evetype.equals("3")) {
				evaltext.setTextSize(16);
				chooseTemAdd_endChatTv
						.setBackgroundResource(getResources().getColor(
								R.color.transparen));
				evaltext.setText("不信任");
				evaltext.setTextColor(getResources().getColor(R.color.bad));
				evalimg.setBackgroundResource(R.drawable.icon_prompt_comment_3);
			}
		}
	}

	// 停止播放语音服务
	private void stopplayservice() {
		// Stops PlayerService by class so no voice keeps playing once the page is left.
		Intent intentfinifsh = new Intent();
		intentfinifsh.setClass(this, PlayerService.class);
		stopService(intentfinifsh);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key counts, so a held key does not finish the page
		// twice; it returns false without calling super, so the default back handling does not
		// also run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			stopplayservice();// 退出页面时，停止播放
			finish();
		} else {
			return super.dispatchKeyEvent(event);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			stopplayservice();
			finish();
			break;
		case R.id.save:
			// Opens the saved report view for this question, passing qid under "questionId".
			Intent intent = new Intent(this, ChatSelReportSaveDetail.class);
			intent.putExtra("questionId", qid);
			startActivity(intent);
			break;
		case R.id.chooseTemAdd_endChatTv:
			// Rating is only possible while unrated; type "history" keeps the rating page from
			// opening the end page, and this page finishes so it is not left underneath.
			if (evetype.equals("0")) {
				Intent mIntent = new Intent(this,
						DieticanAskEvaluationActivity.class);
				mIntent.putExtra("qid", qid);
				mIntent.putExtra("type", "history");
				startActivity(mIntent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// umeng 统计
		MobclickAgent.onPageStart("我的问答历史");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// umeng 统计
		MobclickAgent.onPageEnd("我的问答历史");
		MobclickAgent.onPause(this);
	}
}
