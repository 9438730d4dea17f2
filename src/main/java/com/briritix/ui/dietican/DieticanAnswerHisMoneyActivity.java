/*
 * Shows one finished question-and-answer conversation with a dietitian, read-only, with the input
 * controls hidden. It also lets the user rate it, save a report, ask again or pull in earlier
 * conversations. initdata reads the question and dietitian details from the launching intent and
 * adds a header row to the shared list. It then asks askdetail for the chat, maps each record to a
 * MessageVo row and attaches a DieticanAnswerAdapter over that list. Pulling down calls onRefresh,
 * which fetches the previous conversation through getPreAllChatData and inserts it above the
 * current rows. A broadcast receiver clears voice-playback state, and leaving the screen stops
 * PlayerService.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanAnswerAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.AllChatDataVo;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.MessageInfo;
import com.briritix.bean.MessageVo;
import com.briritix.bean.Messaged;
import com.briritix.bean.QuestionDetailVo;
import com.briritix.bean.RequestHistoryVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListViewHead;
import com.briritix.service.PlayerService;
import com.briritix.util.DialogHelper;
import com.briritix.util.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 与医生问答的详细界面
 *
 */
public class DieticanAnswerHisMoneyActivity extends BaseActivity implements
		View.OnClickListener, XListViewHead.IXListViewListener, Runnable {
	public static String meString = "";
	/**
	 * 定义变量
	 */
	XListViewHead listView;
	EditText input;
	private LinearLayout ask_again;
	private boolean is_getmore = true;
	DieticanAnswerAdapter adapter;
	Button sendBtn;
	private LinearLayout leftbt, save;
	private LinearLayout rightbt;
	private TextView title;
	/**
	 * Single row list owned by this screen. refrashData replaces its contents in place rather than
	 * swapping the object, so the adapter built over it stays attached to the same list.
	 */
	private List<MessageVo> list = new ArrayList<>();
	private String qid = "";// 问题ID
	private String tag = "";// 问题标签
	private String titlecontent = "";
	private String isopen = "";// 是否公开问题
	private Bitmap image = null;// 图标
	private TextView evalimg;// 满意度
	private TextView openname;
	private TextView evaltext;
	private String evetype;
	// 模板相关
	private Button chooseTemplate;
	private RelativeLayout chooseTemAdd, chooseTemAdd_chopic;
	private LinearLayout chooseTemAdd_end, chooseTemAdd_pic, chooseTemAdd_img,
			chooseTemAdd_health, chooseTemAdd_endChatTv;
	private RelativeLayout choOrInput;
	private TextView die_patients_chatHint, die_patients_chatDetails;
	private ImageView die_patients_chatDatum;
	private ProgressDialog progressDlg;
	HorizontalListView die_queInfoGv;// 图片显示
	private String directname = "";// 营养师姓名
	private String directimg = "";// 头像地址
	private String directmoney = "";// 问题金额
	private String directjob = "";// 职业
	private String directproessinon = "";// 职称
	private QuestionDetailVo result = new QuestionDetailVo();// 问题详情
	/**
	 * Taken from the intent; when that extra is empty it is filled from the dieticanId of the
	 * first answer row loaded, and it is what initPayagain and the evaluation screen receive.
	 */
	private String directid = "";// 营养师id

	private Uri captureUri;
	private boolean hasMeasured = false;
	private boolean hasDisplayed = false;
	private int mWidth = 960;
	private int mHeight = 1080;

	/**
	 * Cursor for pull-to-refresh: it starts as qid and each successful refresh replaces it with
	 * the returned history question's id, so the next pull fetches the conversation before that
	 * one.
	 */
	private String getPreAllChatqid = "";

	/**
	 * 初始化界面和数据
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content view is set, so this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_doctor_answer);

		leftbt = (LinearLayout) findViewById(R.id.leftbt);// 返回按钮
		title = (TextView) findViewById(com.cjj.R.id.title);// 标题
		evalimg = (TextView) findViewById(R.id.evalimg);// 是否满意
		evaltext = (TextView) findViewById(R.id.evaltext);
		listView = (XListViewHead) findViewById(R.id.doctor_listview);
		input = (EditText) findViewById(R.id.doctor_input);
		sendBtn = (Button) findViewById(R.id.sendBtn);
		openname = (TextView) findViewById(R.id.openname);
		die_queInfoGv = (HorizontalListView) findViewById(R.id.die_queInfoGv);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);
		// 模板控件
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
		ask_again = (LinearLayout) findViewById(R.id.ask_again);
		ask_again.setOnClickListener(this);

		leftbt.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		chooseTemplate.setOnClickListener(this);
		chooseTemAdd_endChatTv.setOnClickListener(this);
		chooseTemAdd_pic.setOnClickListener(this);
		chooseTemAdd_img.setOnClickListener(this);
		chooseTemAdd_health.setOnClickListener(this);
		save.setOnClickListener(this);
		// The conversation is history only, so the text entry area, send button and right action
		// are hidden from the start.
		choOrInput.setVisibility(View.GONE);
		sendBtn.setVisibility(View.GONE);
		rightbt.setVisibility(View.GONE);
		initdata();
		// 注册播放音频广播
		IntentFilter mFilter3 = new IntentFilter();
		mFilter3.addAction("com.task.playvoice");
		// Registered here and unregistered in onDestroy; both calls must stay paired or the
		// receiver outlives the activity.
		registerReceiver(mBroadcastplayvoice, mFilter3);

	}

	private void initPayagain(){
		// directid comes from the intent or, when that extra is empty, from the first answer
		// loaded. While it is still empty there is nothing to ask for.
		if (directid.equals("")) {
			return;
		}
		// directid must be a numeric string for Integer.valueOf; the server's service status
		// decides between the repeat-purchase flow and a notice screen.
		ApiService.getHttpService().getDieServiceStatus(Integer.valueOf(directid), new Callback<DieticanDetailVo>() {
			@Override
			public void success(DieticanDetailVo dieticanDetailVo, Response response) {
				// Status "0" is the only value that opens a new paid consultation; any other value
				// shows NoticDialogNopayagaigActivity and this screen stays open.
				if (dieticanDetailVo.getServiceStatus().equals("0")){     //进行复购。
					// The fetched detail is handed to the next screen through a static field in
					// Config, not through the intent.
					Config.dieticanDetailVoask = dieticanDetailVo;
					Intent intent1=new Intent(DieticanAnswerHisMoneyActivity.this,
							DieticanQueInforMoneyActivity.class);//跳转到营养咨询
					intent1.putExtra("qid",qid);
					startActivity(intent1);
					finish();
				}else{
					//不能复购，弹框提示。
					Intent intent1=new Intent(DieticanAnswerHisMoneyActivity.this,NoticDialogNopayagaigActivity.class);
					startActivity(intent1);
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {

			}
		});
	}

	/**
	 * 广播初始化
	 */
	private BroadcastReceiver mBroadcastplayvoice = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Any playback broadcast resets the shared voice state so the adapter redraws every
			// voice row as not playing.
			if (action.equals("com.task.playvoice")) {
				Config.lastvoice.clear();
				Config.soundstae = "0";
				adapter.notifyDataSetChanged();
			}
		}

	};

	/**
	 * 将result中的聊天记录填入列表
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Builds rows from the result field with the same type-to-row mapping as initdata,
			// except that type 4 keeps whatever row kind its answer set.
			switch (msg.what) {
			case 1:
				if (result != null) {
					List<Messaged> dList = result.getQuestionChatList();
					for (int i = 0; i < dList.size(); i++) {
						Messaged d = dList.get(i);
						MessageVo m = new MessageVo();
						m.setQuestionId(d.getQuestionId());

						if ((d.getType() == 0) || (d.getType() == 1)
								|| (d.getType() == 2)
								|| (d.getType() == 4)) {

							if (null != d.getQuestion()
									&& !d.getQuestion().equals("")) {
								m.setMessage(d.getQuestion());
								m.setIsleft("1");
								m.setDuration(d.getDuration());
							}

							// When a record has both a question and an answer, the answer wins: it
							// overwrites the message and sets the row kind to "0".
							if (null != d.getAnswer()
									&& !d.getAnswer().equals("")) {
								m.setMessage(d.getAnswer());
								m.setDieticanImg(d.getDieticanImg());
								m.setDieticanId(d.getDieticanId());
								m.setIsleft("0");
								m.setDuration(d.getDuration());
							}
						} else if (d.getType() == 6) {
							m.setIsleft("3");
							m.setMessage(d.getQuestion());
						} else if (d.getType() == 5) {
							m.setIsleft("2");
							m.setMessage(d.getQuestion());
						}
						m.setSendState("0");
						m.setMessageType(d.getType());
						m.setDate(d.getMessageDate());
						m.setDieticanName(directname);
						list.add(m);
					}
					adapter = new DieticanAnswerAdapter(
							DieticanAnswerHisMoneyActivity.this, list);
					listView.setAdapter(adapter);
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
	public void onDestroy() {
		super.onDestroy();
		// Counterpart to the registration in onCreate.
		unregisterReceiver(mBroadcastplayvoice);
	}

	/**
	 * 显示progress
	 */
	private void progressDlg() {
		// The dialog is built once and reused; later calls only show it again.
		if (progressDlg == null)
			progressDlg = DialogHelper.showProgress("正在加载数据...", this);
		progressDlg.setCancelable(true);
		progressDlg.show();
	}

	/**
	 * 取消progress
	 */
	private void cancelDlg() {
		if (progressDlg != null)
			progressDlg.cancel();
	}

	/**
	 * 获取数据方法
	 */
	private void initdata() {
		Intent intent = getIntent();
		// isopen, evetype and directproessinon are dereferenced below without null checks, so the
		// launching screen has to supply them.
		qid = intent.getStringExtra("qid");
		tag = intent.getStringExtra("tag");// 问题标签
		titlecontent = intent.getStringExtra("title");// 标题
		isopen = intent.getStringExtra("isopen");// 是否公开
		evetype = intent.getStringExtra("evetype");
		directname = intent.getStringExtra("directname");// 取营养师姓名
		directimg = intent.getStringExtra("directimg");// 取头像地址
		directmoney = intent.getStringExtra("directmoney");// 取该问题金额
		directid = intent.getStringExtra("directid");// 取该医生的id
		directjob = intent.getStringExtra("directjob");// 取该医生的职业
		directproessinon = intent.getStringExtra("directproessinon");// 取该医生的职称
		getPreAllChatqid = qid;
		title.setText(directname + "营养师");

		// The ask-again entry appears only when no question tag was passed.
		if (tag == null || tag.equals("")) {
			ask_again.setVisibility(View.VISIBLE);
		}

		String preid = intent.getStringExtra("preid");

		// 判断是否是查历史，聊天框是否展现显示历史
		if (null == preid || preid.equals("null") || preid.equals("")) {
			listView.setPullRefreshEnable(false);
			listView.setXListViewListener(this);
		} else {
			listView.setPullRefreshEnable(true);
			listView.setXListViewListener(this);
		}
		// Dismissed by cancelDlg in both askdetail callbacks.
		progressDlg();
		// Row kind "4" is the header row describing the question; it is added before the request
		// so it always stays first in the list.
		MessageVo m0 = new MessageVo();
		m0.setIsleft("4");
		m0.setQuestionId(tag);
		// duration字段暂存标题
		m0.setDuration(titlecontent);
		// message字段暂存是否公开
		m0.setMessage(isopen);
		// Professional-grade labels in directproessinon are replaced with display titles before
		// being joined with the name and, on a new line, the job.
		m0.setDieticanName(directname
				+ " "
				+ directproessinon.replace("中级", "临床营养师")
						.replace("初级", "临床营养师").replace("正高", "主任医师")
						.replace("副高", "副主任医师") + "\n" + directjob);
		list.add(m0);

		// Only when this returns is the adapter created, so list rows added before then are not
		// yet on screen.
		ApiService.getHttpService().askdetail(
				new RequestHistoryVo(qid, 1, 100),
				new Callback<QuestionDetailVo>() {

					@Override
					public void success(QuestionDetailVo result, Response arg1) {
						if (result != null) {
							List<Messaged> dList = result.getQuestionChatList();
							for (int i = 0; i < dList.size(); i++) {
								Messaged d = dList.get(i);
								MessageVo m = new MessageVo();
								m.setQuestionId(d.getQuestionId());

								// isleft marks each row's kind: "1" for a question, "0" for an
								// answer, "3" for type 6, "2" for type 5. A type outside 0–6 keeps
								// only the shared fields set below.
								if ((d.getType() == 0) || (d.getType() == 1)
										|| (d.getType() == 2)
										|| (d.getType() == 4)) {

									if (null != d.getQuestion()
											&& !d.getQuestion().equals("")) {
										m.setMessage(d.getQuestion());
										m.setIsleft("1");
										m.setDuration(d.getDuration());
									}

									if (null != d.getAnswer()
											&& !d.getAnswer().equals("")) {
										m.setMessage(d.getAnswer());
										m.setDieticanImg(d.getDieticanImg());
										m.setDieticanId(d.getDieticanId());
										// Only the first answer with a dietitian id fills an empty
										// directid; later answers never change it.
										if (directid.equals("")) {
											directid = "" + d.getDieticanId();
										}
										m.setIsleft("0");
										m.setDuration(d.getDuration());
									}
									// Type 4 is forced back to kind "1" even after an answer set
									// it to "0". For example, a type 4 record with answer text
									// keeps the answer as its message but is drawn as kind "1".
									if (d.getType() == 4) {
										m.setIsleft("1");
									}
								} else if (d.getType() == 6) {

									m.setIsleft("3");
									m.setMessage(d.getQuestion());

								} else if (d.getType() == 5) {
									m.setIsleft("2");
									m.setMessage(d.getQuestion());

								}
								m.setSendState("0");
								m.setMessageType(d.getType());
								m.setDate(d.getMessageDate());
								m.setDieticanName(directname);
								list.add(m);
							}
							adapter = new DieticanAnswerAdapter(
									DieticanAnswerHisMoneyActivity.this, list);
							listView.setAdapter(adapter);
							// Selecting past the last index scrolls the list to the newest
							// message.
							listView.setSelection(list.size());

						}
						cancelDlg();
					}

					@Override
					public void failure(RetrofitError arg0) {
						// The failure path only closes the dialog, so the list shows just the
						// header row.
						cancelDlg();
					}
				});

		die_patients_chatHint.setText(tag);
		// Only isopen "1" shows the info icon next to the hint.
		if (isopen.equals("1")) {
			die_patients_chatDatum.setVisibility(View.VISIBLE);
			die_patients_chatDatum
					.setBackgroundResource(R.drawable.icon_prompt_info);

		} else {
			die_patients_chatDatum.setVisibility(View.GONE);
		}

		die_patients_chatDetails.setText(titlecontent);

		// 判断是否结束会话，是否评价
		System.out.println("-----:" + evetype);
		die_queInfoGv.setVisibility(View.GONE);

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

		// Whatever the branch above chose, these lines finish with the rating area and end-chat
		// entry visible and the picture strip hidden.
		chooseTemAdd.setVisibility(View.VISIBLE);
		chooseTemAdd_end.setVisibility(View.VISIBLE);
		chooseTemAdd_chopic.setVisibility(View.GONE);
		chooseTemAdd_endChatTv.setVisibility(View.VISIBLE);
		die_queInfoGv.setVisibility(View.GONE);
		// evetype "1", "2" and "3" select the rating text and icon; "0" leaves them as laid out,
		// and any other value changes nothing here.
		if (!evetype.equals("0")) {

			if (evetype.equals("1")) {
				evaltext.setText("很满意");
				evalimg.setBackgroundResource(R.drawable.icon_prompt_comment_1);
			} else if (evetype.equals("2")) {
				evaltext.setText("满意");
				evalimg.setBackgroundResource(R.drawable.icon_prompt_comment_2);

			} else if (evetype.equals("3")) {
				evaltext.setText("不满意");
				evalimg.setBackgroundResource(R.drawable.icon_prompt_comment_3);
			}

		}


	}

	/**
	 * 用户取消播放语音服务
	 */
	private void stopplayservice() {
		Intent intentfinifsh = new Intent();
		intentfinifsh.setClass(DieticanAnswerHisMoneyActivity.this,
				PlayerService.class);
		// Stops any voice still playing so audio does not continue after this screen closes.
		stopService(intentfinifsh);

	}

	/**
	 * 重写物理通用键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;

		// Only the first key-down of Back is handled here, so holding the key cannot finish twice;
		// all other keys take the default path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			stopplayservice();
			finish();
			flag = false;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	/**
	 *
	 * 点击事件切换
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			stopplayservice();
			finish();
			break;

		// Opens the report-save screen for this question and closes this one.
		case R.id.save: {
			Intent intent = new Intent(DieticanAnswerHisMoneyActivity.this,
					ChatSelReportSaveDetail.class);
			intent.putExtra("questionId", qid);
			startActivity(intent);
			finish();
		}
			break;
		case R.id.ask_again:
			initPayagain();
			break;

		case R.id.chooseTemAdd_endChatTv:

			// The evaluation screen opens only while evetype is "0"; once rated, tapping this
			// entry does nothing.
			if (evetype.equals("0")) {
				// 评价
				Intent mIntent = new Intent(
						DieticanAnswerHisMoneyActivity.this,
						DieticanAskEvaluationActivityNew.class);
				mIntent.putExtra("qid", qid);
				mIntent.putExtra("type", "history");
				mIntent.putExtra("directid", directid);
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

	/**
	 * 页面统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的问答历史");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的问答历史");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		// is_getmore blocks overlapping history requests until onLoadComplete resets it after
		// success or failure.
		if (is_getmore) {
			is_getmore = false;
			refrashData();
		}
	}

	private void refrashData() {
		ApiService.getHttpService().getPreAllChatData(getPreAllChatqid,
				new Callback<AllChatDataVo>() {
					@Override
					public void success(AllChatDataVo result, Response arg1) {
						if (result != null
								&& result.getQuestionHistory() != null) {

							if (result.getQuestionChatList() != null
									&& result.getQuestionChatList().size() > 0) {
								List<MessageVo> listnow = new ArrayList<>();

								MessageVo m0 = new MessageVo();
								m0.setIsleft("4");
								// Moves the cursor one conversation further back for the next
								// pull.
								getPreAllChatqid = ""
										+ result.getQuestionHistory()
												.getQuestionId();
								m0.setQuestionId(result.getQuestionHistory()
										.getQuestionTag());
								// duration字段暂存标题
								m0.setDuration(result.getQuestionHistory()
										.getTitle());
								// message字段暂存公开标记
								m0.setMessage(result.getQuestionHistory()
										.getOpenedUserId());
								m0.setDieticanName(directname
										+ " "
										+ directproessinon
												.replace("中级", "临床营养师")
												.replace("初级", "临床营养师")
												.replace("正高", "主任医师")
												.replace("副高", "副主任医师")
										+ "\n" + directjob);

								// Each fetched conversation gets its own header row, built the
								// same way as in initdata but from the history record instead of
								// the intent.
								listnow.add(m0);
								for (int i = 0; i < result
										.getQuestionChatList().size(); i++) {
									// The list is cast element by element to MessageInfo, whose
									// duration is turned into a string for MessageVo.
									MessageInfo d = (MessageInfo) result
											.getQuestionChatList().get(i);
									MessageVo m = new MessageVo();

									if ((d.getType() == 0)
											|| (d.getType() == 1)
											|| (d.getType() == 2)
											|| (d.getType() == 4)) {

										if (null != d.getQuestion()
												&& !d.getQuestion().equals("")) {
											m.setMessage(d.getQuestion());
											m.setIsleft("1");
											m.setDuration("" + d.getDuration());
										}

										if (null != d.getAnswer()
												&& !d.getAnswer().equals("")) {
											m.setMessage(d.getAnswer());
											m.setDieticanImg(d.getDieticanImg());
											m.setDieticanId(d.getDieticanId());
											if (directid.equals("")) {
												directid = ""
														+ d.getDieticanId();
											}
											m.setIsleft("0");
											m.setDuration("" + d.getDuration());
										}
										if (d.getType() == 4) {
											m.setIsleft("1");

										}

									} else if (d.getType() == 6) {
										m.setIsleft("3");
										m.setMessage(d.getQuestion());

									} else if (d.getType() == 5) {
										m.setIsleft("2");
										m.setMessage(d.getQuestion());
									}
									m.setSendState("0");
									m.setMessageType(d.getType());
									m.setDate(d.getMessageDate());
									m.setDieticanName(directname);
									listnow.add(m);
								}

								// Older rows go first: new header, its messages, then everything
								// shown before. With 5 current rows and 3 fetched messages, the
								// list becomes 1 + 3 + 5 = 9 rows.
								listnow.addAll(list);
								list.clear();
								list.addAll(listnow);
								// The adapter can still be null if the first askdetail load has
								// not finished or failed, so it is created here in that case.
								if (adapter == null) {
									adapter = new DieticanAnswerAdapter(
											DieticanAnswerHisMoneyActivity.this, list);
									listView.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								// The selection index equals the number of rows just inserted (3
								// messages + 1 header = 4 in the example above), so the view lands
								// where the earlier content begins.
								listView.setSelection(result
										.getQuestionChatList().size() + 1);
							}

						}

						// Runs for every successful response, including an empty one, so the pull
						// header always closes.
						onLoadComplete();

					}

					@Override
					public void failure(RetrofitError error) {
						onLoadComplete();
					}
				});
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 停止刷新
	 */
	private void onLoadComplete() {
		listView.stopRefresh();
		listView.setRefreshTime("已经是最新数据了！");
		// Re-arms onRefresh for the next pull and also closes a progress dialog still showing from
		// the first load.
		is_getmore = true;
		cancelDlg();
	}

}
