/*
 * Runs the chat screen for one existing nutritionist question. It shows a header item and the
 * locally stored messages, adds new ones that arrive by push broadcast or by a 30-second poll, and
 * lets the user send text, voice and pictures. Every outgoing message is appended to the shared
 * list as pending, saved through Chat_Mes, then uploaded; the reply marks the stored record, found
 * by question id and message date, as succeeded or failed. A server code of 4 or an end message
 * switches the screen to its ended layout. Static fields such as issetover, repeatordel, urls and
 * soundname carry values in from other screens and are consumed in onResume or in the receivers.
 */
package com.briritix.ui.dietican;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.briritix.ui.adapter.ChatSaveReportBaseAdapter;
import com.briritix.adapter.DieticanAnswerAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.AllChatDataVo;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.FinishQuestionVo;
import com.briritix.bean.MessageInfo;
import com.briritix.bean.MessageVo;
import com.briritix.bean.Messaged;
import com.briritix.bean.PushObjectVo;
import com.briritix.bean.ReturnObject;
import com.briritix.bean.ReturnResultVo;
import com.briritix.bean.SmsVo;
import com.briritix.bean.UserQuestionVo;
import com.briritix.bean.WinAppCommonResultVo;
import com.briritix.datamaster.Chat_Mes;
import com.briritix.datamaster.Talk_Master;
import com.briritix.jkqapp.R;
import com.briritix.record.AudioRecorderButton;
import com.briritix.selfdefinedview.XListViewHead;
import com.briritix.service.PlayerService;
import com.briritix.ui.family.SelectDelPopupWindow;
import com.briritix.util.DialogHelper;
import com.briritix.util.FileUtil;
import com.briritix.util.HorizontalListView;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 默认已存在问题的一些功能
 * 
 */

public class DieticanAnswerGetNoWaSKMoneyActivity extends BaseActivity
		implements View.OnClickListener, XListViewHead.IXListViewListener {
	private LinearLayout leftbt;
	private TextView title;

	/**
	 * Banner for follow-up questions; initdata shows it until it has been tapped once.
	 */
	LinearLayout repeat_notice;

	/**
	 * 用listView显示聊天记录,由于有下拉刷新的功能,所以用自定义的listView(xlistview)
	 */
	XListViewHead listView;
	EditText input;
	Button sendBtn;
	private LinearLayout rightbt;
	/**
	 * 隐藏的布局,当点击图片库存的添加图片按钮后显示,需要结束问题的时候也可显示
	 */
	private Button chooseTemplate;
	private RelativeLayout chooseTemAdd;
	private RelativeLayout chooseTemAdd_chopic;

	/**
	 * Its visibility doubles as the ended flag: once it is shown, mBroadcastReceiver ignores every
	 * incoming push.
	 */
	private LinearLayout chooseTemAdd_end;

	private LinearLayout chooseTemAdd_pic;
	private LinearLayout chooseTemAdd_img;

	private LinearLayout chooseTemAdd_health;

	/**
	 * Always visible; a tap runs initPayagain to check whether a paid follow-up can be started.
	 */
	private LinearLayout ask_again;

	private TextView die_patients_chatHint;

	private ImageView die_patients_chatDatum;

	private TextView die_patients_chatDetails;

	private TextView openname;

	/**
	 * 追问提示剩余时间
	 */
	private RelativeLayout re_time_count_down;
	/**
	 * 剩余时间显示
	 */
	private TextView text_time_count_down;

	private LinearLayout chooseTemAdd_endChatTv;
	/**
	 * Hidden in the ended layout together with rightbt, the picture panel and the family list.
	 */
	private RelativeLayout choOrInput;

	private RelativeLayout nonet;

	/**
	 * Horizontal family-member list bound to ChatSaveReportBaseAdapter; a tap opens
	 * ChatSelReportList for that member.
	 */
	private HorizontalListView die_queInfoGv;

	private LinearLayout save;

	/**
	 * 录音按钮
	 */
	private AudioRecorderButton audioRecorderButton;

	private ListView home_data_sel;

	/**
	 * Built from Config.famList and selMap, either right away or after the family list has been
	 * fetched.
	 */
	ChatSaveReportBaseAdapter mAdapter;

	/**
	 * 是否可以加载更多
	 */
	private boolean is_getmore = true;

	private BaseAdapter dataAdapter;
	private List<MessageVo> list = new ArrayList<MessageVo>();// 对话记录,
																// list中存放多条MessageVo,既有自己发送的消息,也有管家发送的消息.所以用自定义的MessageVo来保存消息内容
	private DieticanAnswerAdapter adapter;// 这个适配器会初始化每一条信息的UI样式(自己发送的消息和管家发送的消息样式不同)
	/**
	 * Shared between onClick and its send task's onPostExecute; is_send keeps a second send from
	 * replacing it before the reply arrives.
	 */
	private MessageVo messageVo;// 正在发送的文字消息
	private String qid = "";// 问题的id
	private String tag = "";
	private String titlecontent = "";// 问题的内容
	private String isopen = "";
	/**
	 * Holds the camera output file only between takePhoto and onActivityResult; every click resets
	 * it to null.
	 */
	private Uri captureUri = null;

	/**
	 * Created only in timedel for a positive remaining time, and cancelled in onDestroy.
	 */
	private CountDownTimer timer;

	/**
	 * Last decoded picture; it is recycled before the next one is decoded, so at most one is kept.
	 */
	private Bitmap image = null;

	private boolean hasMeasured = false;
	/**
	 * Longest-side limit passed to getThumbnail and getImgThumbnail.
	 */
	private int mWidth = 960;
	private int mHeight = 1080;
	private PopupWindow changeAppPopupWindow;

	private ProgressDialog progressDlg;

	/**
	 * Position of the tapped family member, forwarded as the "pos" extra.
	 */
	private int open = -1;
	private String opennameString = "";
	/**
	 * 1 while the picture panel opened by chooseTemplate is shown, 0 otherwise.
	 */
	private int cho = 0;
	/**
	 * Handed to ChatSaveReportBaseAdapter; this class itself never writes to it.
	 */
	private Map<String, String> selMap = new HashMap<String, String>();
	/**
	 * True while a text send is waiting for its reply; it blocks the "发送" action of the send
	 * button.
	 */
	private boolean is_send = false;
	/**
	 * Set when the finish popup is opened so repeated taps open it only once; onResume and the end
	 * paths clear it.
	 */
	private boolean is_over = false;
	private String lasttime = "";

	// 聊天得人名称；
	private String directname = "";
	private String directjob = "";
	private String directproessinon = "";
	public static String meString = "";
	/**
	 * Keeps runable_HB rescheduling itself; set to false on exit and whenever the question ends.
	 */
	private boolean isget = true;

	private int histroysize = 0;

	private String lastsoundname = "";// 上一条语音
	/**
	 * Comma-separated entries that recevieupdataState turns into picture messages; it is not
	 * assigned in this class.
	 */
	public static String urls = "";
	/**
	 * Index in list of the failed message picked by long press, or -1 when none; onResume resends
	 * or deletes it.
	 */
	private int pos = -1;

	/**
	 * Read and reset in onResume, so each request to close the question is acted on once.
	 */
	public static boolean issetover = false;// 是否可以关闭问题

	private Map<String, String> mesidMap = new HashMap<String, String>();// message_id消息id,此映射只要用来保证list不存在相同的消息

	/**
	 * The default is overwritten in initdata by the "directid" extra, which may be null;
	 * initPayagain skips null.
	 */
	private String directid = "1";

	/**
	 * Whole minutes left, recomputed in timedel before the countdown starts.
	 */
	private long miniutes = 120;

	// 是收费提问还是免费提问；
	private String asktype = "";
	// 记录调用的是那一个问题的追问查询；
	private String preqid = "";
	// 用于获取聊天记录的记录；
	private String getPreAllChatqid = "";

	// 录音
	public static String soundname = "";
	public static String soundtime = "";
	public static String qidsound = "";

	// 失败消息的处理：1 重发，2 删除
	public static int repeatordel = 0;

	/**
	 * Binds every view, wires the click listeners, starts in text mode and shows the no-network
	 * banner from Config.net_is_connect, then calls initdata. initdata registers the five
	 * receivers that onDestroy unregisters, so it has to run here; unregisterReceiver throws for a
	 * receiver that was never registered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays true while this screen is open; both exit paths, the back key and leftbt, set it
		// back to false.
		Config.isin = true;
		setContentView(R.layout.activity_family_doctor_answer);

		// 视图初始化
		leftbt = (LinearLayout) this.findViewById(R.id.leftbt);
		title = (TextView) this.findViewById(com.cjj.R.id.title);
		repeat_notice = (LinearLayout) this.findViewById(R.id.repeat_notice);
		listView = (XListViewHead) this.findViewById(R.id.doctor_listview);

		input = (EditText) this.findViewById(R.id.doctor_input);
		sendBtn = (Button) this.findViewById(R.id.sendBtn);
		input.addTextChangedListener(mTextWatcher);

		rightbt = (LinearLayout) this.findViewById(R.id.rightbt);
		chooseTemplate = (Button) this.findViewById(R.id.chooseTemplate);
		chooseTemAdd = (RelativeLayout) this.findViewById(R.id.chooseTemAdd);
		chooseTemAdd_chopic = (RelativeLayout) this
				.findViewById(R.id.chooseTemAdd_chopic);
		chooseTemAdd_end = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_end);

		chooseTemAdd_pic = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_pic);
		chooseTemAdd_img = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_img);
		chooseTemAdd_health = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_health);
		ask_again = (LinearLayout) this.findViewById(R.id.ask_again);
		ask_again.setOnClickListener(this);
		ask_again.setVisibility(View.VISIBLE);
		die_patients_chatHint = (TextView) this
				.findViewById(R.id.die_patients_chatHint);

		die_patients_chatDatum = (ImageView) this
				.findViewById(R.id.die_patients_chatDatum);

		die_patients_chatDetails = (TextView) this
				.findViewById(R.id.die_patients_chatDetails);
		openname = (TextView) this.findViewById(R.id.openname);
		re_time_count_down = (RelativeLayout) this
				.findViewById(R.id.re_time_count_down);
		text_time_count_down = (TextView) this
				.findViewById(R.id.text_time_count_down);

		chooseTemAdd_endChatTv = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_endChatTv);
		choOrInput = (RelativeLayout) this.findViewById(R.id.choOrInput);

		nonet = (RelativeLayout) this.findViewById(R.id.nonet);

		die_queInfoGv = (HorizontalListView) this
				.findViewById(R.id.die_queInfoGv);

		save = (LinearLayout) this.findViewById(R.id.save);
		audioRecorderButton = (AudioRecorderButton) this.findViewById(R.id.audioRecorderButton);
		// 图片的显示，照相，图片库，健康，点击事件
		leftbt.setOnClickListener(this);
		nonet.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		chooseTemplate.setOnClickListener(this);
		chooseTemAdd_endChatTv.setOnClickListener(this);

		chooseTemAdd_pic.setOnClickListener(this);
		chooseTemAdd_img.setOnClickListener(this);
		chooseTemAdd_health.setOnClickListener(this);
		save.setOnClickListener(this);

		// The button label doubles as the input mode: onClick branches on "语音", "键盘" and "发送", and
		// mTextWatcher switches between "发送" and "语音" as text appears or disappears.
		sendBtn.setText("语音");
		sendBtn.setBackgroundColor(getResources().getColor(R.color.alahgreen));

		if (Config.net_is_connect) {
			nonet.setVisibility(View.GONE);
		} else {
			nonet.setVisibility(View.VISIBLE);
		}

		initdata();

		// 长按发送失败的消息，选择重发或删除；
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			// Positions from the list view include header rows, so the header count is subtracted
			// before indexing list. Only messages created by this user's sends (isleft "1") that
			// have sendState "2" open the resend/delete popup, and the chosen index is kept in pos
			// for onResume. Returning false leaves the long click unconsumed.
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				arg2 -= listView.getHeaderViewsCount();
				if ((list.get(arg2).getIsleft()).equals("1")
						&& (list.get(arg2).getSendState()).equals("2")) {
					pos = arg2;
					startActivity(new Intent(
							DieticanAnswerGetNoWaSKMoneyActivity.this,
							SelectDelPopupWindow.class).putExtra("type", "5"));

				}
				return false;
			}
		});

	}

	// 注销广播
	@Override
	public void onDestroy() {
		// Every receiver registered in initdata is unregistered here. Removing runable_HB stops
		// the poll even if isget is still true, and the timer is cancelled so onTick no longer
		// writes to the countdown view after the screen is destroyed.
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		unregisterReceiver(recevieupdataState);
		unregisterReceiver(mBroadcastReceivervoice);
		unregisterReceiver(mBroadcastplayvoice);
		unregisterReceiver(recevienet);
		mHandler.removeCallbacks(runable_HB);
		if (timer != null) {
			timer.cancel();
		}

	}

	/**
	 * Stops PlayerService; both exit paths call this before finishing.
	 */
	private void stopplayservice() {
		final Intent intentfinifsh = new Intent();
		intentfinifsh.setClass(DieticanAnswerGetNoWaSKMoneyActivity.this,
				PlayerService.class);
		stopService(intentfinifsh);
	}

	/**
	 * Handles only the first back press (ACTION_DOWN with repeat count 0), so a held key does not
	 * repeat the cleanup. It stops the poll and playback, drops the queued pictures for this title
	 * and finishes; returning false keeps the event from reaching super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Config.isin = false;
			isget = false;
			stopplayservice();
			// 清除发送图片记录；
			for (int i = 0; i < Config.imagemapsend.size(); i++) {
				String posion = Config.imagemapsend.get(i).getnum1();
				Config.imagemapsend.get(i).getnum2();
				if (posion.equals(titlecontent)) {
					// Removing shifts later entries down, so i-- makes the next pass check the
					// same index again: with matches at 0 and 1, removing index 0 moves the second
					// match to 0, and without the decrement it would be skipped.
					Config.imagemapsend.remove(i);
					i--;
				}
			}
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Adds one pending picture message per comma-separated entry in urls, saving each through
	 * Chat_Mes, marking the question read and rebinding the adapter after every add. Nothing is
	 * uploaded here; each message keeps sendState "0". In the nutritionist label, 中级 and 初级 become
	 * 临床营养师, 正高 becomes 主任医师 and 副高 becomes 副主任医师.
	 */
	private BroadcastReceiver recevieupdataState = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.recevieupdataState")) {
				String[] urlsStrings = urls.split(",");
				for (int i = 0; i < urlsStrings.length; i++) {

					MessageVo messageVo = new MessageVo();
					messageVo.setDate(User.gettime());
					messageVo.setIsleft("1");
					messageVo.setMessage(urlsStrings[i]);
					messageVo.setMessageType(1);
					messageVo.setQuestionId(qid);
					messageVo.setDieticanId(0);
					messageVo.setSendState("0");

					messageVo
							.setDieticanName(directname
									+ " "
									+ (directproessinon.replace("中级",
											"临床营养师")
											.replace("初级", "临床营养师")
											.replace("正高", "主任医师")
											.replace("副高", "副主任医师"))
									+ "\n" + directjob);

					Chat_Mes.save_chat_mes(
							DieticanAnswerGetNoWaSKMoneyActivity.this,
							messageVo, User.readTocken());
					Chat_Mes.updatanoread(
							DieticanAnswerGetNoWaSKMoneyActivity.this, qid,
							User.readTocken());
					list.add(messageVo);
					adapter = new DieticanAnswerAdapter(context, list);
					listView.setAdapter(adapter);
					listView.setSelection(list.size());

				}
			}

		};

	};

	/**
	 * 接受播放结束的广播；
	 */

	private BroadcastReceiver mBroadcastplayvoice = new BroadcastReceiver() {
		// When playback ends, clears Config.lastvoice, sets Config.soundstae to "0" and refreshes
		// the rows so the voice items are redrawn.
		@Override
		public void onReceive(Context content, Intent intent) {
			if (intent.getAction().equals("com.task.playvoice")) {
				Config.lastvoice.clear();
				Config.soundstae = "0";
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Only the exact extra value "true" hides the no-network banner; any other value shows it.
	 */
	private BroadcastReceiver recevienet = new BroadcastReceiver() {
		@Override
		public void onReceive(Context content, Intent intent) {
			String action = intent.getAction();
			String netisconnect = intent.getStringExtra("netisconnect");
			if (action.equals("com.task.recevienet")) {
				if (netisconnect.equals("true")) {
					nonet.setVisibility(View.GONE);
				} else {
					nonet.setVisibility(View.VISIBLE);
				}

			}
		};
	};

	/**
	 * 接收广播消息
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// Acts only on pushes whose token equals the current User.readTocken(), and only while
		// chooseTemAdd_end is hidden. Only push type 1 is handled: its body is a Messaged, and the
		// message types 5, 4, 6 and 0/1/2 become list items with isleft "2", "1", "3" and "0".
		// Messages for any other question id are ignored.
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.task.receviemes")) {
				String receive = intent.getStringExtra("receive");

				// 处理返回的消息

				Gson gson = new Gson();
				PushObjectVo push = gson.fromJson(receive, PushObjectVo.class);
				int type = push.getType();
				String body = push.getBody();
				String token = push.getToken();
				if (!token.equals(User.readTocken())) {
					return;
				}

				if (chooseTemAdd_end.getVisibility() == View.GONE) {

					switch (type) {
					case 1:

						Gson gson1 = new Gson();
						Messaged mes = gson1.fromJson(body, Messaged.class);

						// Type 5 ends the question: the history is updated through Talk_Master,
						// Config.qid is cleared, the ended layout replaces the input bar, polling
						// stops and com.task.recevieend is broadcast. This end item goes into the
						// list but is not saved through Chat_Mes.
						if (mes.getType().intValue() == 5
								&& qid.equals(mes.getQuestionId())) {
							// 问题已经结束更新读取此问题所有聊天记录；
							Talk_Master.updatehistory(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									qid, User.readTocken());

							Config.qid = "";
							chooseTemAdd.setVisibility(View.VISIBLE);
							chooseTemAdd_end.setVisibility(View.VISIBLE);
							chooseTemAdd_endChatTv.setVisibility(View.VISIBLE);
							choOrInput.setVisibility(View.GONE);
							rightbt.setVisibility(View.GONE);
							chooseTemAdd_chopic.setVisibility(View.GONE);
							die_queInfoGv.setVisibility(View.GONE);
							MessageVo messageVo = new MessageVo();

							messageVo.setDate(User.gettime());
							messageVo.setIsleft("2");
							messageVo.setMessageId(mes.getMessageId());
							messageVo.setMessage(mes.getQuestion());

							isget = false;
							Intent intent1 = new Intent();
							intent1.setAction("com.task.recevieend");
							sendBroadcast(intent1);

							// 此处接受到系统消息；
							closeImm();
							// mesidMap rejects a message id that is already shown, whether it
							// arrived by push or through getnowaskdetail.
							if (!mesidMap.containsKey(mes.getMessageId())) {
								list.add(messageVo);
								mesidMap.put(mes.getMessageId(),
										mes.getMessageId());
								adapter = new DieticanAnswerAdapter(context,
										list);
								listView.setAdapter(adapter);
								listView.setSelection(list.size());

							}

						} else if (mes.getType().intValue() == 4
								&& qid.equals(mes.getQuestionId())) {
							// 新问题的保存；
							MessageVo messageVo = new MessageVo();
							messageVo.setDate(User.gettime());
							messageVo.setIsleft("1");
							messageVo.setMessage(mes.getQuestion());
							messageVo.setMessageType(mes.getType());
							messageVo.setMessageId(mes.getMessageId());
							messageVo.setQuestionId(mes.getQuestionId());
							messageVo.setDieticanId(mes.getDieticanId());
							Chat_Mes.updatanoread(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									qid, token);
							if (!mesidMap.containsKey(mes.getMessageId())) {
								list.add(messageVo);
								mesidMap.put(mes.getMessageId(),
										mes.getMessageId());
								adapter = new DieticanAnswerAdapter(context,
										list);
								listView.setAdapter(adapter);
								listView.setSelection(list.size());

							}

						} else if (mes.getType().intValue() == 6
								&& qid.equals(mes.getQuestionId())) {
							MessageVo messageVo = new MessageVo();
							messageVo.setDate(User.gettime());
							messageVo.setIsleft("3");
							messageVo.setMessage(mes.getQuestion());
							messageVo.setQuestionId(mes.getQuestionId());
							messageVo.setMessageId(mes.getMessageId());
							Chat_Mes.updatanoread(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									qid, token);
							if (!mesidMap.containsKey(mes.getMessageId())) {
								list.add(messageVo);
								mesidMap.put(mes.getMessageId(),
										mes.getMessageId());
								adapter = new DieticanAnswerAdapter(context,
										list);
								listView.setAdapter(adapter);
								listView.setSelection(list.size());
							}

						} else if ((mes.getType().intValue() == 0
								|| mes.getType().intValue() == 1
								|| mes.getType().intValue() == 2)
								&& qid.equals(mes.getQuestionId())) {

							MessageVo messageVo = new MessageVo();
							messageVo.setDate(User.gettime());
							messageVo.setIsleft("0");
							// Only voice answers (type 2) carry a duration; text and picture
							// answers leave it unset.
							if (mes.getType().intValue() == 2) {
								messageVo.setDuration(mes.getDuration());
							}

							messageVo.setMessage(mes.getAnswer());
							messageVo.setMessageType(mes.getType());
							messageVo.setQuestionId(mes.getQuestionId());
							messageVo.setMessageId(mes.getMessageId());
							messageVo.setDieticanId(mes.getDieticanId());
							messageVo.setDieticanImg(mes.getDieticanImg());

							// 此处表示接受到消息；

							Chat_Mes.updatanoread(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									qid, token);
							if (!mesidMap.containsKey(mes.getMessageId())) {
								list.add(messageVo);
								mesidMap.put(mes.getMessageId(),
										mes.getMessageId());
								adapter = new DieticanAnswerAdapter(context,
										list);
								listView.setAdapter(adapter);
								listView.setSelection(list.size());
							}
						}

						break;
					}

				}

			}
		}

	};

	/**
	 * Runs UI work on the main thread by code: 1 appends the pending text in messageVo and clears
	 * the input, 2 applies the ended layout and rebinds, 3 reports a network error and releases
	 * the send and finish guards, 4 polls when online, 5 focuses the input and toggles the
	 * keyboard.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				list.add(messageVo);
				adapter = new DieticanAnswerAdapter(
						DieticanAnswerGetNoWaSKMoneyActivity.this, list);
				listView.setAdapter(adapter);
				listView.setSelection(list.size());
				input.setText("");
				is_send = false;
				break;
			case 2:
				chooseTemAdd.setVisibility(View.VISIBLE);
				chooseTemAdd_end.setVisibility(View.VISIBLE);
				chooseTemAdd_endChatTv.setVisibility(View.VISIBLE);
				choOrInput.setVisibility(View.GONE);
				rightbt.setVisibility(View.GONE);
				chooseTemAdd_chopic.setVisibility(View.GONE);
				die_queInfoGv.setVisibility(View.GONE);

				adapter = new DieticanAnswerAdapter(
						DieticanAnswerGetNoWaSKMoneyActivity.this, list);
				listView.setAdapter(adapter);
				listView.setSelection(list.size());

				// Clearing is_over lets the finish popup be opened again; the broadcast goes to
				// any receiver registered for com.task.recevieend.
				is_over = false;
				Intent intent1 = new Intent();
				intent1.setAction("com.task.recevieend");
				sendBroadcast(intent1);

				break;
			case 3:
				is_over = false;
				is_send = false;
				Toast.makeText(
						DieticanAnswerGetNoWaSKMoneyActivity.this,
						"网络链接异常",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				if (Config.net_is_connect) {
					getnowaskdetail();
				}

				break;
			case 5:
				input.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

				break;
			}
		};
	};

	/**
	 * 录音完成后发送语音
	 */
	private BroadcastReceiver mBroadcastReceivervoice = new BroadcastReceiver() {
		// Sends a finished recording once: a broadcast whose soundname equals lastsoundname, or
		// one that User.isFastDoubleClick() flags, is ignored. The message text is the file name,
		// which the upload reads from corfirmWFile under external storage. Offline, the message is
		// marked failed at once, so a long press can resend it later.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.sendvoice")
					&& !lastsoundname.equals(soundname)
					&& !User.isFastDoubleClick()) {
				final MessageVo messageVo = new MessageVo();
				messageVo.setDate(User.gettime());
				messageVo.setIsleft("1");
				messageVo.setMessage(soundname);
				messageVo.setMessageType(2);
				messageVo.setSendState("0");
				messageVo.setQuestionId(qid);
				messageVo.setDuration(soundtime);
				Chat_Mes.save_chat_mes(
						DieticanAnswerGetNoWaSKMoneyActivity.this, messageVo,
						User.readTocken());
				list.add(messageVo);
				adapter = new DieticanAnswerAdapter(
						DieticanAnswerGetNoWaSKMoneyActivity.this, list);
				listView.setAdapter(adapter);
				listView.setSelection(list.size());
				System.out.println("time____:" + soundtime);
				lastsoundname = soundname;
				if (Config.net_is_connect) {
					String tempFilePath = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/corfirmWFile/" + soundname;
					TypedFile voiceFile = new TypedFile(
							"application/octet-stream", new File(tempFilePath));
					// The upload uses qidsound, which initdata sets equal to qid. A null result or
					// a non-zero code marks the message failed, both in memory and in storage.
					ApiService.getHttpService().sendvoicemsg(voiceFile,
							qidsound, soundtime,
							new retrofit.Callback<ReturnObject>() {
								@Override
								public void success(ReturnObject result,
										Response arg1) {
									if (result == null
											|| result.getCode().intValue() != 0) {
										messageVo.setSendState("2");
										adapter.notifyDataSetChanged();
										Chat_Mes.upDatesendstatefaile(
												DieticanAnswerGetNoWaSKMoneyActivity.this,
												qid, User.readTocken(),
												messageVo.getDate());
									}
								}

								@Override
								public void failure(RetrofitError error) {
									messageVo.setSendState("2");
									adapter.notifyDataSetChanged();
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
								}
							});
				} else {
					messageVo.setSendState("2");
					adapter.notifyDataSetChanged();
					Chat_Mes.upDatesendstatefaile(
							DieticanAnswerGetNoWaSKMoneyActivity.this, qid,
							User.readTocken(), messageVo.getDate());
				}
			}
		}
	};

	/**
	 * 定时拉取新消息
	 */

	Runnable runable_HB = new Runnable() {
		// Posts its next run 30 seconds ahead before asking the handler to poll, so the chain
		// keeps going only while isget is true. The first run is posted 15 seconds after initdata;
		// any exit or end path that sets isget to false breaks the chain at the next run.
		public void run() {
			try {

				if (isget) {
					mHandler.postDelayed(runable_HB, 30 * 1000);
					mHandler.sendEmptyMessage(4);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Reads the question and nutritionist extras, registers the five receivers, builds the list
	 * and starts the free or paid flow. The first item (isleft "4") is a header that reuses
	 * fields: tag goes in questionId, the title in duration and isopen in message, with a fixed
	 * date. Stored messages from Chat_Mes.getquestion follow it.
	 */
	private void initdata() {
		Intent intent = this.getIntent();
		qid = intent.getStringExtra("qid");
		tag = intent.getStringExtra("tag");
		titlecontent = intent.getStringExtra("title");
		isopen = intent.getStringExtra("isopen");
		directname = intent.getStringExtra("directname");
		directid = intent.getStringExtra("directid");
		directjob = intent.getStringExtra("directjob");
		directproessinon = intent.getStringExtra("directproessinon");
		asktype = intent.getStringExtra("asktype");
		preqid = intent.getStringExtra("preid");
		// Starts at this question; each successful pull in refrashData moves it one question
		// further back.
		getPreAllChatqid = qid;
		// Pull-to-refresh is enabled only when a non-empty earlier question id ("preid") was
		// passed; the listener is set in both cases.
		if (preqid == null || preqid.equals("")) {
			listView.setPullRefreshEnable(false);
			listView.setXListViewListener(this);
		} else {
			listView.setPullRefreshEnable(true);
			listView.setXListViewListener(this);
		}

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.task.receviemes");
		registerReceiver(mBroadcastReceiver, mFilter);

		// qidsound is the id the voice upload uses; Config.qid names the open question until an
		// end push clears it.
		qidsound = qid;
		Config.qid = qid;

		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.recevieupdataState");
		registerReceiver(recevieupdataState, mFilter1);

		IntentFilter mFilter2 = new IntentFilter();
		mFilter2.addAction("com.task.sendvoice");
		registerReceiver(mBroadcastReceivervoice, mFilter2);

		IntentFilter mFilter3 = new IntentFilter();
		mFilter3.addAction("com.task.playvoice");
		registerReceiver(mBroadcastplayvoice, mFilter3);

		IntentFilter mFilternet = new IntentFilter();
		mFilternet.addAction("com.task.recevienet");
		registerReceiver(recevienet, mFilternet);

		title.setText(directname + "营养师");
		Chat_Mes.updatanoread(this, qid, User.readTocken());
		MessageVo messageVo = new MessageVo();
		messageVo.setIsleft("4");
		messageVo.setQuestionId(tag);
		messageVo.setDate("2014-02-03 02:12:12");
		messageVo.setDuration(titlecontent);
		messageVo.setMessage(isopen);
		messageVo.setDieticanName(directname + " " + directjob + " "
				+ (directproessinon.replace("中级", "临床营养师")
						.replace("初级", "临床营养师").replace("正高", "主任医师")
						.replace("副高", "副主任医师")));
		list.add(messageVo);

		// 数据库表问题取出；
		List<MessageVo> listmes = Chat_Mes.getquestion(this, qid,
				User.readTocken());
		list.addAll(listmes);
		adapter = new DieticanAnswerAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setSelection(list.size());

		/**
		 * 服务方式free为免费，money为得到；
		 */
		if (asktype != null) {
			// Free questions have no countdown. The pictures in Config.imagemap are sent at most
			// once, because Config.issendpic is cleared before sending.
			if (asktype.equals("free")) {
				re_time_count_down.setVisibility(View.GONE);
				if (Config.issendpic) {
					Config.issendpic = false;
					senddatafree();
				}
			} else if (asktype.equals("money")) {
				// The follow-up notice appears only when an earlier question id exists and is
				// hidden for good once the "repeatnotice" preference holds "1".
				if (preqid != null && !preqid.equals("")) {
					if (PrefInstance.getInstance(this)
							.getString("repeatnotice", "")
							.equals("1")) {
						repeat_notice.setVisibility(View.GONE);
					} else {
						repeat_notice.setVisibility(View.VISIBLE);
					}
					repeat_notice.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							PrefInstance
									.getInstance(
											DieticanAnswerGetNoWaSKMoneyActivity.this)
									.saveString("repeatnotice", "1");
							repeat_notice.setVisibility(View.GONE);
						}
					});

				}
				ask_again.setVisibility(View.VISIBLE);
				re_time_count_down.setVisibility(View.VISIBLE);
				timedel();

				// A preference keyed by the question id records that the queued pictures were
				// sent, so reopening the same paid question does not upload them again.
				if (!(PrefInstance.getInstance(this).getString(qid, ""))
						.equals("1")) {
					senddata();
					PrefInstance.getInstance(this).saveString(qid, "1");
				}
			}
		}
		/**
		 * 动态获取家人信息；
		 */
		if (Config.famList.size() == 0) {
			// Fetches the family list only when Config.famList is empty: the current user goes
			// first and the created members follow. Later visits reuse the filled static list, and
			// an exception thrown while starting the task is swallowed.
			try {
				new WinAsyncTask<Object, Integer, FamilyHomeVo>() {
					@Override
					protected FamilyHomeVo doInBackgroundTask(Object... params)
							throws Exception {
						FamilyHomeVo famVo = ApiService.getHttpService()
								.getMembersNew();
						return famVo;
					}

					@Override
					protected void onPostExecuted(FamilyHomeVo result) {
						List<FamilyMemberNewVo> familyMemberVos = new ArrayList<FamilyMemberNewVo>();
						familyMemberVos = result.getFamliyCreateMembers();

						Config.famList.add(result.getMe());
						Config.famList.addAll(familyMemberVos);

						mAdapter = new ChatSaveReportBaseAdapter(
								DieticanAnswerGetNoWaSKMoneyActivity.this,
								Config.famList, selMap);

						die_queInfoGv.setAdapter(mAdapter);

					}

					@Override
					protected void cancelProgressDlg() {
					}

				}.execute();
			} catch (Exception e) {
			}
		} else {
			mAdapter = new ChatSaveReportBaseAdapter(
					DieticanAnswerGetNoWaSKMoneyActivity.this, Config.famList,
					selMap);
			die_queInfoGv.setAdapter(mAdapter);
		}
		// Sends the tapped member's position and call name to ChatSelReportList with type "2";
		// positions above 1 also log an analytics event.
		die_queInfoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				open = Config.famList.get(position).getPosition();
				opennameString = Config.famList.get(position).getCallName();
				if (position > 1) {
					MobclickAgent.onEvent(
							DieticanAnswerGetNoWaSKMoneyActivity.this,
							"liaotian_jiaren");
				}
				Intent intent = new Intent(
						DieticanAnswerGetNoWaSKMoneyActivity.this,
						ChatSelReportList.class);
				intent.putExtra("call", opennameString);
				intent.putExtra("pos", "" + open);
				intent.putExtra("type", "2");
				startActivity(intent);

			}
		});
		// The first poll runs 15 seconds after setup; runable_HB then repeats every 30 seconds.
		mHandler.postDelayed(runable_HB, 15 * 1000);
	}

	/**
	 * Fetches pending messages off the main thread and, in onPostExecute, adds those for this
	 * question that are not yet in the local database. An exception turns the result into null,
	 * and then nothing changes. The local named list in doInBackground holds the server result,
	 * not the chat list field.
	 */
	private void getnowaskdetail() {
		new AsyncTask<Object, Integer, List<Messaged>>(){

			@Override
			protected List<Messaged> doInBackground(Object... arg0) {
				
				List<Messaged> list ;
				try {
					list = ApiService.getHttpService().updatastateask();
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
				return list;
			}
			
			@Override
			protected void onPostExecute(List<Messaged> result) {
				if (result != null) {
					for (int i = 0; i < result.size(); i++) {
						if (result.get(i).getQuestionId().equals(qid)) {

							// 在此处进行消息的特殊处理,根据消息类型更新UI样式
							List<MessageVo> mesrepeat = Chat_Mes
									.getonequestiononerepeat(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(), result.get(i)
													.getMessageId());
							// A message already stored locally is skipped completely, a type 5 end
							// message included, so the end handling below runs only for a new one.
							if (mesrepeat.size() == 0) {// 数据库中不存在本消息
								MessageVo messageVo = new MessageVo();
								messageVo.setDate(User.gettime());
								// Type 4 carries question text and is shown with isleft "1"; every
								// other type shows its answer text with isleft "0".
								if (result.get(i).getType() == 4) {
									messageVo.setIsleft("1");
									messageVo
											.setMessage(result.get(i)
													.getQuestion());
								} else {
									messageVo.setIsleft("0");
									messageVo
											.setMessage(result.get(i).getAnswer());
								}
								// Polled messages are stored as read and with sendState "1", the
								// same value repeatsend sets after a successful resend.
								messageVo.setisread("1");
								messageVo.setSendState("1");
								messageVo.setDuration((result.get(i)
										.getDuration()));
								messageVo
										.setMessageId((result.get(i)
												.getMessageId()));
								messageVo.setMessageType(result.get(i)
										.getType());
								messageVo.setQuestionId(result.get(i)
										.getQuestionId());
								messageVo.setUserImg(result.get(i).getUserImg());
								messageVo.setDieticanImg(result.get(i)
										.getDieticanImg());
								messageVo.setDieticanId(result.get(i)
										.getDieticanId());
								messageVo.setUserId(result.get(i).getUserId());
								messageVo.setDieticanName("");

								if (!mesidMap.containsKey(result.get(i)
										.getMessageId())) {
									list.add(messageVo);
									mesidMap.put(
											result.get(i).getMessageId(),
											result.get(i).getMessageId());
									// 保存到本地数据库
									Chat_Mes.save_chat_mes(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											messageVo, User.readTocken());
								}
								// A new type 5 message ends the question: polling stops, a toast
								// is shown, the history is updated, the ended layout replaces the
								// input bar and com.task.recevieend is broadcast.
								if (result.get(i).getType().intValue() == 5) {
									isget = false;
									Toast.makeText(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											"会话已结束", Toast.LENGTH_LONG).show();
									Talk_Master
											.updatehistory(
													DieticanAnswerGetNoWaSKMoneyActivity.this,
													qid, User.readTocken());
									chooseTemAdd.setVisibility(View.VISIBLE);
									chooseTemAdd_end
											.setVisibility(View.VISIBLE);
									chooseTemAdd_endChatTv
											.setVisibility(View.VISIBLE);
									choOrInput.setVisibility(View.GONE);
									rightbt.setVisibility(View.GONE);
									chooseTemAdd_chopic.setVisibility(View.GONE);
									die_queInfoGv.setVisibility(View.GONE);
									is_over = false;
									Intent intent1 = new Intent();
									intent1.setAction("com.task.recevieend");
									sendBroadcast(intent1);

									closeImm();
								}
							}
						}
					}
					// One adapter refresh after the loop covers every message added in this pass.
					adapter.notifyDataSetChanged();

				}
				
			}
			
		}.execute();
	}

	/**
	 * Uploads every queued picture whose getnum1 equals this question's title; getnum2 is the
	 * saved file name that sendBitmap sends.
	 */
	private void senddata() {
		for (int i = 0; i < Config.imagemapsend.size(); i++) {
			String posion = Config.imagemapsend.get(i).getnum1();
			String filename = Config.imagemapsend.get(i).getnum2();
			if (posion.equals(titlecontent)) {
				sendBitmap(filename);
			}

		}
	}

	/**
	 * Sends up to three bitmaps from Config.imagemap in key order "1", "2", "3"; missing keys are
	 * skipped.
	 */
	private void senddatafree() {
		if (Config.imagemap.containsKey("1")) {
			sendBitmapfree(Config.imagemap.get("1"));
		}
		if (Config.imagemap.containsKey("2")) {
			sendBitmapfree(Config.imagemap.get("2"));
		}
		if (Config.imagemap.containsKey("3")) {
			sendBitmapfree(Config.imagemap.get("3"));
		}

	}

	/**
	 * Writes the bitmap to a new file named by FileUtil.getFileName and goes on only if saving
	 * succeeded; a null bitmap does nothing. The message is shown as pending, stored, then
	 * uploaded with qid. Code 0 marks the stored record succeeded; code 4 marks it failed and
	 * switches to the ended layout; any other code or a transport failure marks it failed.
	 */
	private void sendBitmapfree(final Bitmap bitmap) {
		if (bitmap != null) {
			final String tempFileName = FileUtil.getFileName();
			if (FileUtil.saveImgFile(bitmap, tempFileName)) {
				final String tempFilePath = tempFileName;
				final MessageVo messageVo = new MessageVo();
				messageVo.setDate(User.gettime());
				messageVo.setIsleft("1");
				messageVo.setMessage(tempFilePath);
				messageVo.setMessageType(1);
				messageVo.setQuestionId(qid);
				messageVo.setSendState("0");

				// Together with qid, this date is the key Chat_Mes uses to find the record in the
				// later success and failure updates.
				messageVo.setDate(User.gettime());
				// 在此处将messageVo保存到本地数据库

				list.add(messageVo);

				Chat_Mes.save_chat_mes(
						DieticanAnswerGetNoWaSKMoneyActivity.this, messageVo,
						User.readTocken());

				adapter = new DieticanAnswerAdapter(this, list);
				listView.setAdapter(adapter);
				listView.setSelection(list.size());
				/**
				 * 发送图片
				 */
				TypedFile imgFile = new TypedFile(
						"application/octet-stream", new File(tempFilePath));
				ApiService.getHttpService().sendImg(imgFile, qid,
						new retrofit.Callback<ReturnObject>() {
							@Override
							public void success(ReturnObject result,
									Response arg1) {
								if (result.getCode() == 0) {
									// 保存到本地；
									Chat_Mes.updatasendstatesuecc(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
								} else if (result.getCode() == 4) {
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());

									messageVo.setSendState("2");

									adapter.notifyDataSetChanged();

									isget = false;

									Toast.makeText(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											result.getMessage(),

											Toast.LENGTH_LONG).show();

									// 问题已经结束更新读取此问题所有聊天记录；
									Talk_Master.updatehistory(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken());
									chooseTemAdd.setVisibility(View.VISIBLE);
									chooseTemAdd_end
											.setVisibility(View.VISIBLE);
									chooseTemAdd_endChatTv
											.setVisibility(View.VISIBLE);
									choOrInput.setVisibility(View.GONE);
									rightbt.setVisibility(View.GONE);
									chooseTemAdd_chopic.setVisibility(View.GONE);
									die_queInfoGv.setVisibility(View.GONE);

									is_over = false;
									Intent intent1 = new Intent();
									intent1.setAction("com.task.recevieend");
									sendBroadcast(intent1);

									closeImm();

								} else if (result.getCode() != 0
										&& result.getCode() != 4) {
									messageVo.setSendState("2");
									adapter.notifyDataSetChanged();
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());

								}

							}

							@Override
							public void failure(RetrofitError error) {
								System.out.println("error____:" + error);
								Toast.makeText(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										error.getMessage(),
										Toast.LENGTH_SHORT).show();
								messageVo.setSendState("2");
								adapter.notifyDataSetChanged();
								Chat_Mes.upDatesendstatefaile(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										qid, User.readTocken(),
										messageVo.getDate());
							}
						});
			}
		}
	}

	/**
	 * Same flow and reply handling as sendBitmapfree, but for a file already on disk: the message
	 * text is the given path and no new file is written.
	 */
	private void sendBitmap(final String filename) {

		final String tempFilePath = filename;
		final MessageVo messageVo = new MessageVo();
		messageVo.setDate(User.gettime());
		messageVo.setIsleft("1");
		messageVo.setMessage(tempFilePath);
		messageVo.setMessageType(1);
		messageVo.setQuestionId(qid);
		messageVo.setSendState("0");

		messageVo.setDate(User.gettime());
		// 在此处将messageVo保存到本地数据库

		list.add(messageVo);

		Chat_Mes.save_chat_mes(DieticanAnswerGetNoWaSKMoneyActivity.this,
				messageVo, User.readTocken());
		adapter = new DieticanAnswerAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setSelection(list.size());
		/**
		 * 发送图片
		 */
		TypedFile imgFile = new TypedFile("application/octet-stream",
				new File(tempFilePath));
		ApiService.getHttpService().sendImg(imgFile, qid,
				new retrofit.Callback<ReturnObject>() {
					@Override
					public void success(ReturnObject result, Response arg1) {
						if (result.getCode() == 0) {
							// 保存到本地；
							Chat_Mes.updatasendstatesuecc(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									qid, User.readTocken(), messageVo.getDate());
						} else if (result.getCode() == 4) {
							Chat_Mes.upDatesendstatefaile(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									qid, User.readTocken(), messageVo.getDate());
							messageVo.setSendState("2");

							adapter.notifyDataSetChanged();
							isget = false;
							Toast.makeText(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									result.getMessage(), Toast.LENGTH_LONG)
									.show();

							// 问题已经结束，更新读取此问题所有聊天记录；
							Talk_Master
									.updatehistory(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken());
							chooseTemAdd.setVisibility(View.VISIBLE);
							chooseTemAdd_end.setVisibility(View.VISIBLE);
							chooseTemAdd_endChatTv.setVisibility(View.VISIBLE);
							choOrInput.setVisibility(View.GONE);
							rightbt.setVisibility(View.GONE);
							chooseTemAdd_chopic.setVisibility(View.GONE);
							die_queInfoGv.setVisibility(View.GONE);

							is_over = false;
							Intent intent1 = new Intent();
							intent1.setAction("com.task.recevieend");
							sendBroadcast(intent1);

							closeImm();

						} else if (result.getCode() != 0
								&& result.getCode() != 4) {

							messageVo.setSendState("2");
							adapter.notifyDataSetChanged();
							Chat_Mes.upDatesendstatefaile(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									qid, User.readTocken(), messageVo.getDate());

						}

					}

					@Override
					public void failure(RetrofitError error) {
						System.out.println("error____:" + error);
						Toast.makeText(
								DieticanAnswerGetNoWaSKMoneyActivity.this,
								error.getMessage(), Toast.LENGTH_SHORT).show();
						messageVo.setSendState("2");
						adapter.notifyDataSetChanged();
						Chat_Mes.upDatesendstatefaile(
								DieticanAnswerGetNoWaSKMoneyActivity.this,
								qid, User.readTocken(), messageVo.getDate());
					}
				});

	}

	/**
	 * 点击文本框外的地方隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeImm();
		return super.onTouchEvent(event);
	}

	/**
	 * Hides the keyboard through the input's window token; it runs on touches outside the text box
	 * and whenever the chat ends.
	 */
	private void closeImm() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	/**
	 * temp holds the latest text from onTextChanged, which runs before afterTextChanged. A
	 * non-empty box switches the button to "发送" and an empty one to "语音", so clearing the input
	 * after a send resets the label as well.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (temp.length() > 0) {
				sendBtn.setBackgroundColor(getResources().getColor(
						R.color.alahgreen));
				sendBtn.setText("发送");
			} else {
				sendBtn.setText("语音");
				sendBtn.setBackgroundColor(getResources().getColor(
						R.color.alahgreen));

			}
		}
	};

	// 点击事件
	@Override
	public void onClick(View v) {

		// Cleared on every click, so onActivityResult uses captureUri only when the latest click
		// was the camera button; after a gallery pick the Uri comes from the result intent.
		captureUri = null;
		switch (v.getId()) {
		// Same cleanup as the back key: Config.isin is released, this title's queued pictures are
		// dropped, polling and playback stop, then the screen finishes.
		case R.id.leftbt:
			Config.isin = false;
			// 清除发送图片记录；
			for (int i = 0; i < Config.imagemapsend.size(); i++) {
				String posion = Config.imagemapsend.get(i).getnum1();
				Config.imagemapsend.get(i).getnum2();

				if (posion.equals(titlecontent)) {
					Config.imagemapsend.remove(i);
					i--;
				}
			}
			isget = false;
			stopplayservice();
			finish();
			break;
		// is_over stops repeated taps from opening the finish popup twice; onResume clears it and
		// acts on issetover.
		case R.id.rightbt:
			if (!is_over) {
				is_over = true;
				startActivity(new Intent(
						DieticanAnswerGetNoWaSKMoneyActivity.this,
						SelectDelPopupWindow.class).putExtra("type", "4"));
			}
			break;
		// Opens the save-report screen for this question and closes the chat.
		case R.id.save:
			Intent intent = new Intent(
					DieticanAnswerGetNoWaSKMoneyActivity.this,
					ChatSelReportSaveDetail.class);
			intent.putExtra("questionId", qid);
			startActivity(intent);
			finish();

			break;
		// The no-network banner opens the system settings screen.
		case R.id.nonet:
			Intent intentnet = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intentnet);
			break;
		case R.id.sendBtn:

			// "语音" hides the text box and shows the recorder, "键盘" switches back and opens the
			// keyboard, and any other label is treated as a text send.
			if (sendBtn.getText().toString().equals("语音")) {
				input.setVisibility(View.GONE);
				audioRecorderButton.setVisibility(View.VISIBLE);
				sendBtn.setText("键盘");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

			} else if (sendBtn.getText().toString().equals("键盘")) {
				input.setVisibility(View.VISIBLE);
				audioRecorderButton.setVisibility(View.GONE);
				sendBtn.setText("语音");
				input.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

			} else {
				// Allows one text send at a time, which also keeps the shared messageVo field from
				// being replaced while its reply is pending. Text longer than 300 characters is
				// rejected before the guard is taken.
				if (is_send == false && sendBtn.getText().toString().equals("发送")) {
					chooseTemAdd.setVisibility(View.GONE);
					chooseTemAdd_chopic.setVisibility(View.GONE);

					if (input.getText().toString().length() > 300) {
						Toast.makeText(
								DieticanAnswerGetNoWaSKMoneyActivity.this,
								"发送消息内容超长，请分条发送。", Toast.LENGTH_SHORT).show();
						return;
					}
					is_send = true;

					messageVo = new MessageVo();
					messageVo.setDate(User.gettime());
					messageVo.setIsleft("1");
					messageVo.setMessage(input.getText().toString());
					messageVo.setMessageType(0);
					messageVo.setSendState("0");
					messageVo.setQuestionId(qid);
					messageVo.setisread("1");
					list.add(messageVo);
					// 保存到本地
					Chat_Mes.save_chat_mes(
							DieticanAnswerGetNoWaSKMoneyActivity.this,
							messageVo, User.readTocken());
					adapter = new DieticanAnswerAdapter(this, list);
					listView.setAdapter(adapter);
					listView.setSelection(list.size());

					// The text is captured before the box is cleared, because the background task
					// sends this copy and the box is already empty when the task runs.
					final String inputString = input.getText().toString();
					input.setText("");

					if (Config.net_is_connect) {

						new AsyncTask<Object, Integer, ReturnResultVo>(){
							@Override
							protected ReturnResultVo doInBackground(Object... params) {
								ReturnResultVo vo;
								try {
									vo = ApiService.getHttpService().ask(
											new UserQuestionVo(qid, inputString,"0"));
								} catch (Exception e) {
									e.printStackTrace();
									vo = null;
								}
								return vo;
							}
							@Override
							protected void onPostExecute(ReturnResultVo result) {
								// A null result means the request threw; the message is marked
								// failed in memory and in storage, and the guard is released so
								// the user can send again.
								if (result == null) {
									is_send = false;
									messageVo.setSendState("2");
									adapter.notifyDataSetChanged();
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
									// 发送不成功
									Toast.makeText(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											"网络链接异常",
											Toast.LENGTH_LONG).show();

								} else if (result.getCode() == 0) {

									is_send = false;

								} else if (result.getCode() != 0
										&& result.getCode() != 4) {
									is_send = false;
									messageVo.setSendState("2");
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
									adapter.notifyDataSetChanged();

								} else if (result.getCode() == 4) {
									// Code 4 means the question can no longer take messages: the
									// message is marked failed in storage, polling stops and the
									// ended layout replaces the input bar.
									isget = false;
									Toast.makeText(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											result.getMessage(),
											Toast.LENGTH_LONG).show();
									Talk_Master.updatehistory(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken());
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
									chooseTemAdd.setVisibility(View.VISIBLE);
									chooseTemAdd_end
											.setVisibility(View.VISIBLE);
									chooseTemAdd_endChatTv
											.setVisibility(View.VISIBLE);
									choOrInput.setVisibility(View.GONE);
									rightbt.setVisibility(View.GONE);
									chooseTemAdd_chopic.setVisibility(View.GONE);
									die_queInfoGv.setVisibility(View.GONE);
									is_over = false;
									Intent intent1 = new Intent();
									intent1.setAction("com.task.recevieend");
									sendBroadcast(intent1);
								}
							
								
							}
						}.execute();
					} else {
						// Offline, the text is kept in the list and in storage as failed, and a
						// long press can resend it later.
						is_send = false;
						messageVo.setSendState("2");
						Chat_Mes.upDatesendstatefaile(
								DieticanAnswerGetNoWaSKMoneyActivity.this, qid,
								User.readTocken(), messageVo.getDate());
						adapter.notifyDataSetChanged();
					}
				}
			}

			break;
		case R.id.chooseTemplate:
			// Toggles the picture panel; the family list stays hidden in both states.
			if (cho == 1) {
				// 关闭显示；
				chooseTemAdd.setVisibility(View.GONE);
				chooseTemAdd_chopic.setVisibility(View.GONE);
				die_queInfoGv.setVisibility(View.GONE);
				cho = 0;
			} else {
				// 打开展示；
				chooseTemAdd.setVisibility(View.VISIBLE);
				chooseTemAdd_chopic.setVisibility(View.VISIBLE);
				die_queInfoGv.setVisibility(View.GONE);
				cho = 1;
			}
			break;
		// Logs the camera event before takePhoto; any exception is printed and the click is
		// otherwise ignored.
		case R.id.chooseTemAdd_pic:
			try {
				MobclickAgent.onEvent(
						DieticanAnswerGetNoWaSKMoneyActivity.this,
						"liaotian_paizhao");
				takePhoto();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.chooseTemAdd_img:
			try {
				MobclickAgent.onEvent(
						DieticanAnswerGetNoWaSKMoneyActivity.this,
						"liaotian_xiangce");
				pickPhoto();
			} catch (ActivityNotFoundException e) {

			}
			break;
		// Checks the nutritionist's service status before a paid follow-up can start.
		case R.id.ask_again:
			initPayagain();

			break;
		// Opens the evaluation screen for this question with type "now" and the nutritionist id,
		// then closes the chat.
		case R.id.chooseTemAdd_endChatTv:

			Intent mIntent = new Intent(
					DieticanAnswerGetNoWaSKMoneyActivity.this,
					DieticanAskEvaluationActivityNew.class);
			mIntent.putExtra("qid", qid);
			mIntent.putExtra("type", "now");
			mIntent.putExtra("directid", directid);

			startActivity(mIntent);
			finish();
			break;

		}
	}

	/**
	 * Needs mounted external storage. The camera writes its full image to faceCamTempImage.jpg
	 * under DCIM, captureUri remembers that file for onActivityResult, and the request code is 1.
	 * Without storage, a toast reports the missing card.
	 */
	private void takePhoto() {
		// SDcard
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// 启动照相
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			captureUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory()
					+ File.separator
					+ Environment.DIRECTORY_DCIM, "faceCamTempImage.jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(DieticanAnswerGetNoWaSKMoneyActivity.this,
					"内存卡不存在", Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Opens a content picker for any image type with request code 2; onActivityResult reads the
	 * chosen Uri from the result.
	 */
	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 2);
	}

	/**
	 * Handles camera and gallery results alike without checking requestCode; anything but
	 * RESULT_OK is ignored. The picture is decoded into image within mWidth, saved to a new file,
	 * shown as pending and uploaded when online. Code 0 replaces the message text with
	 * result.getMessage() and marks it succeeded; code 4 ends the question; other codes, transport
	 * failures and offline mark it failed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 如果用户取消，或者照相失败，则无法保存
		if (resultCode != RESULT_OK) {
			return;
		}
		String tempFilePath;// 本地sdcard上的图片地址
		String tempFileName;// 此图片的名字-时间
		Uri mImageCaptureUri = null;

		// 拍照时使用captureUri，从图库选择时从data中获取
		if (captureUri != null) {
			mImageCaptureUri = captureUri;
		} else {
			mImageCaptureUri = data.getData();
		}
		if (mImageCaptureUri != null) {
			// 上传到服务器时过大，请在这里缩小

			try {
				// 回收前一张Bitmap
				if (image != null) {
					// The previous picture is recycled before the next decode, so only one decoded
					// bitmap is held in image.
					image.recycle();
					image = null;
				}
				// 获得图片
				image = getThumbnail(mImageCaptureUri, mWidth);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without a Uri, falls back to the small bitmap that a camera intent can return in the
			// "data" extra.
			Bundle extras = data.getExtras();
			if (extras != null) {
				// 回收前一张Bitmap
				if (image != null) {
					image.recycle();
				}
				Bitmap camImage = extras.getParcelable("data");
				image = getImgThumbnail(camImage, mWidth);
			}
		}

		// If decoding produced no bitmap or saving fails, no message is created.
		tempFileName = FileUtil.getFileName();
		if (image != null && FileUtil.saveImgFile(image, tempFileName)) {

			tempFilePath = tempFileName;

			final MessageVo messageVo = new MessageVo();
			messageVo.setDate(User.gettime());
			messageVo.setIsleft("1");
			messageVo.setMessage(tempFilePath);
			messageVo.setMessageType(1);
			messageVo.setQuestionId(qid);

			messageVo.setSendState("0");

			list.add(messageVo);
			Chat_Mes.save_chat_mes(
					DieticanAnswerGetNoWaSKMoneyActivity.this, messageVo,
					User.readTocken());

			// The adapter is refreshed in place, since it already holds the same list object that
			// was just appended to.
			adapter.notifyDataSetChanged();

			listView.setSelection(list.size());
			if (Config.net_is_connect) {
				TypedFile imgFile = new TypedFile(
						"application/octet-stream", new File(tempFilePath));
				ApiService.getHttpService().sendImg(imgFile, qid,
						new retrofit.Callback<ReturnObject>() {

							@Override
							public void success(ReturnObject result,
									Response arg1) {
								if (result.getCode() == 0) {

									messageVo.setMessage(result.getMessage());
									adapter.notifyDataSetChanged();
									Chat_Mes.updatasendstatesuecc(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());

								} else if (result.getCode() == 4) {
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());

									isget = false;

									Toast.makeText(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											result.getMessage(),

											Toast.LENGTH_LONG).show();

									// 问题已经结束更新读取此问题所有聊天记录；
									Talk_Master.updatehistory(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken());
									chooseTemAdd.setVisibility(View.VISIBLE);
									chooseTemAdd_end
											.setVisibility(View.VISIBLE);
									chooseTemAdd_endChatTv
											.setVisibility(View.VISIBLE);
									choOrInput.setVisibility(View.GONE);
									rightbt.setVisibility(View.GONE);
									chooseTemAdd_chopic.setVisibility(View.GONE);
									die_queInfoGv.setVisibility(View.GONE);

									is_over = false;
									Intent intent1 = new Intent();
									intent1.setAction("com.task.recevieend");
									sendBroadcast(intent1);

									closeImm();

								} else {
									messageVo.setSendState("2");
									adapter.notifyDataSetChanged();
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
								}

							}

							@Override
							public void failure(RetrofitError arg0) {
								System.out.println("error____:" + arg0);
								Toast.makeText(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										arg0.getMessage(),
										Toast.LENGTH_SHORT).show();
								messageVo.setSendState("2");
								adapter.notifyDataSetChanged();
								Chat_Mes.upDatesendstatefaile(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										qid, User.readTocken(),
										messageVo.getDate());

							}
						});
			} else {
				messageVo.setSendState("2");
				adapter.notifyDataSetChanged();
				Chat_Mes.upDatesendstatefaile(
						DieticanAnswerGetNoWaSKMoneyActivity.this, qid,
						User.readTocken(), messageVo.getDate());

			}

		}
	}

	/**
	 * 重新设置图片大小
	 */
	private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
			IOException {
		// Decodes in two passes: the first reads only the bounds, the second decodes with a
		// power-of-two inSampleSize. The stream is reopened because the first decode has consumed
		// it. An outWidth or outHeight of -1 means the data could not be decoded, and null is
		// returned.
		Bitmap bitmap = null;
		InputStream input = getContentResolver().openInputStream(uri);

		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		if ((onlyBoundsOptions.outWidth == -1)
				|| (onlyBoundsOptions.outHeight == -1)) {
			// 说明bitmap是null
			return bitmap;
		}

		int originalSize = 0;
		// 看看是用高度，还是用宽度
		if (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) {
			originalSize = onlyBoundsOptions.outHeight;
		} else {
			originalSize = onlyBoundsOptions.outWidth;
		}
		double ratio = 1;
		// The ratio is the integer quotient of the longer side by size: a 4000×3000 photo with
		// size 960 gives 4000 / 960 = 4, so inSampleSize is 4; 3000×2000 gives 3, which becomes 2.
		if (originalSize > size) {
			ratio = (originalSize / size);
		}

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		input = getContentResolver().openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}

	// 取不大于缩放比例的2的幂作为采样率
	private int getPowerOfTwoForSampleRatio(double ratio) {
		// 将其转化为int型的整数
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		// highestOneBit rounds the ratio down to a power of two, for example 5 to 4, 3 to 2 and 1
		// to 1; a ratio below 1 gives 0, which is replaced by the minimum sample size of 1.
		if (k == 0)
			return 1;
		else
			return k;
	}

	/**
	 * Returns null for a null input. Otherwise it takes the longer side, computes a ratio as in
	 * getThumbnail and builds a new filtered bitmap through a Matrix scaled by that ratio on both
	 * axes.
	 */
	private Bitmap getImgThumbnail(Bitmap bitmapOrg, int size) {
		Bitmap bitmap = null;
		// 获得图片的宽高
		if (bitmapOrg == null) {
			return bitmap;
		}

		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		int originalSize = 0;
		// 看看是用高度，还是用宽度
		if (height > width) {
			originalSize = height;
		} else {
			originalSize = width;
		}
		float ratio = 1;
		// Integer division again: a 1920-pixel side with size 960 gives ratio 2, and a 1500-pixel
		// side gives 1.
		if (originalSize > size) {
			ratio = (originalSize / size);
		}

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		// 得到新的图片
		bitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix,
				true);
		return bitmap;
	}

	/**
	 * Resends the failed message at pos according to its type: 0 is text sent through ask, 1 a
	 * picture sent through sendImg from its stored path, 2 voice sent through sendvoicemsg with
	 * the file path rebuilt under corfirmWFile. The callbacks read list.get(pos), so pos must stay
	 * on that message until the reply arrives.
	 */
	private void repeatsend() {

		switch (list.get(pos).getMessageType()) {
		case 0:
			new AsyncTask<Object, Integer, ReturnResultVo>(){
				@Override
				protected ReturnResultVo doInBackground(Object... params) {
					ReturnResultVo vo ;
					try {
						vo = ApiService.getHttpService().ask(
								new UserQuestionVo(qid, list.get(pos)
										.getMessage(), "0"));
					} catch (Exception e) {
						e.printStackTrace();
						vo = null;
					}
					return vo; 
				}
				@Override
				protected void onPostExecute(ReturnResultVo result) {
					// pos and repeatordel are reset only after a non-null reply; after a failed
					// request both keep their values.
					if (result != null) {
						if (result.getCode() == 0) {
							list.get(pos).setSendState("1");
							Chat_Mes
									.updatasendstatesuecc(
											DieticanAnswerGetNoWaSKMoneyActivity.this,
											qid, User.readTocken(), list.get(
													pos).getDate());
							adapter.notifyDataSetChanged();
						} else if (result.getCode() == 4) {
							Toast.makeText(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									result.getMessage(),
									Toast.LENGTH_LONG).show();

							// 问题已经结束更新读取此问题所有聊天记录；
							Talk_Master.updatehistory(
									DieticanAnswerGetNoWaSKMoneyActivity.this,
									qid, User.readTocken());
							chooseTemAdd.setVisibility(View.VISIBLE);
							chooseTemAdd_end.setVisibility(View.VISIBLE);
							chooseTemAdd_endChatTv
									.setVisibility(View.VISIBLE);
							choOrInput.setVisibility(View.GONE);
							rightbt.setVisibility(View.GONE);
							chooseTemAdd_chopic.setVisibility(View.GONE);
							die_queInfoGv.setVisibility(View.GONE);

							is_over = false;
							isget = false;

							Intent intent1 = new Intent();
							intent1.setAction("com.task.recevieend");
							sendBroadcast(intent1);
						}
						// Reset after any non-null reply, whatever its code, so the same message
						// is not resent on the next resume.
						pos = -1;
						repeatordel = 0;
					}
				}
				
			}.execute();
			break;
		case 1:
			/**
			 * 发送图片
			 */
			TypedFile imgFile = new TypedFile("application/octet-stream",
					new File(list.get(pos).getMessage()));
			ApiService.getHttpService().sendImg(imgFile, qid,
					new retrofit.Callback<ReturnObject>() {
						@Override
						public void success(ReturnObject result, Response arg1) {
							if (result.getCode() == 0) {
								// 保存到本地；
								Chat_Mes.updatasendstatesuecc(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										qid, User.readTocken(), list.get(pos)
												.getDate());
								list.get(pos).setSendState("1");
								adapter.notifyDataSetChanged();
							} else if (result.getCode() == 4) {
								Toast.makeText(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										result.getMessage(),
										Toast.LENGTH_LONG).show();

								// 问题已经结束更新读取此问题所有聊天记录；
								Talk_Master.updatehistory(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										qid, User.readTocken());
								chooseTemAdd.setVisibility(View.VISIBLE);
								chooseTemAdd_end.setVisibility(View.VISIBLE);
								chooseTemAdd_endChatTv
										.setVisibility(View.VISIBLE);
								choOrInput.setVisibility(View.GONE);
								rightbt.setVisibility(View.GONE);
								chooseTemAdd_chopic.setVisibility(View.GONE);
								die_queInfoGv.setVisibility(View.GONE);

								is_over = false;
								isget = false;
								Intent intent1 = new Intent();
								intent1.setAction("com.task.recevieend");
								sendBroadcast(intent1);

							}
							// Reached only from success; a transport failure leaves pos and
							// repeatordel unchanged.
							pos = -1;
							repeatordel = 0;

						}

						@Override
						public void failure(RetrofitError arg0) {

						}
					});

			break;
		case 2:
			// The stored message text is the recording's file name, joined here to the same
			// corfirmWFile folder used when it was first sent.
			String tempFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/corfirmWFile/"
					+ list.get(pos).getMessage();
			File voiceFile = new File(tempFilePath);
			TypedFile voice = new TypedFile("application/octet-stream",
					voiceFile);
			ApiService.getHttpService().sendvoicemsg(voice, qid,
					list.get(pos).getDuration(),
					new retrofit.Callback<ReturnObject>() {
						@Override
						public void success(ReturnObject result, Response arg1) {
							if (result.getCode() == 0) {
								Chat_Mes.updatasendstatesuecc(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										qid, User.readTocken(), list.get(pos)
												.getDate());
								list.get(pos).setSendState("1");
								adapter.notifyDataSetChanged();
							} else if (result.getCode() == 4) {
								// 问题已经结束更新读取此问题所有聊天记录；
								Talk_Master.updatehistory(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										qid, User.readTocken());
								chooseTemAdd.setVisibility(View.VISIBLE);
								chooseTemAdd_end.setVisibility(View.VISIBLE);
								chooseTemAdd_endChatTv
										.setVisibility(View.VISIBLE);
								choOrInput.setVisibility(View.GONE);
								rightbt.setVisibility(View.GONE);
								chooseTemAdd_chopic.setVisibility(View.GONE);
								die_queInfoGv.setVisibility(View.GONE);
								is_over = false;
								isget = false;
								Intent intent1 = new Intent();
								intent1.setAction("com.task.recevieend");
								sendBroadcast(intent1);

							}
							pos = -1;
							repeatordel = 0;

						}

						@Override
						public void failure(RetrofitError arg0) {

						}
					});
			break;
		}

	}

	/**
	 * Reads the static repeatordel and issetover flags after a popup screen returns. A failed
	 * message at pos is resent (repeatordel 1, and only when online) or deleted from storage by
	 * date and from the list (repeatordel 2). issetover asks the server to finish the question.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Index 0 always holds the header item, which cannot be a failed message, so only
		// positions above 0 are acted on.
		if (pos > 0) {
			if ((repeatordel == 1)&&Config.net_is_connect) {
				repeatsend();
			} else if (repeatordel == 2) {

				Chat_Mes.delete(
						DieticanAnswerGetNoWaSKMoneyActivity.this,
						list.get(pos).getDate());
				list.remove(pos);
				adapter.notifyDataSetChanged();
				pos = -1;
				repeatordel = 0;
			}

		}

		// finishask runs off the main thread; the reply is handled in onPostExecute.
		if (issetover) {
			// 确认结束

			new AsyncTask<Object, Integer, WinAppCommonResultVo>(){
				@Override
				protected WinAppCommonResultVo doInBackground(Object... params) {
					WinAppCommonResultVo result;
					try {
						result = ApiService.getHttpService()
									.finishask(new FinishQuestionVo(qid));
					} catch (Exception e) {
						e.printStackTrace();
						result = null;
					}
					return result;
				}
				
				@Override
				protected void onPostExecute(WinAppCommonResultVo result) {
					// A null result goes to handler code 3. Otherwise polling stops, the history
					// is updated, an end item (isleft "2", type 5, message "1") is appended, and
					// handler code 2 applies the ended layout and rebinds.
					if (result == null) {
						mHandler.sendEmptyMessage(3);
					} else {
						isget = false;
						// 问题已经结束更新读取此问题所有聊天记录；
						Talk_Master.updatehistory(DieticanAnswerGetNoWaSKMoneyActivity.this,
								qid, User.readTocken());

						MessageVo messageVo = new MessageVo();

						messageVo.setDate(User.gettime());
						messageVo.setIsleft("2");
						messageVo.setMessage("1");
						messageVo.setMessageType(5);
						messageVo.setQuestionId(qid);
						messageVo.setisread("1");
						list.add(messageVo);
						mHandler.sendEmptyMessage(2);

					}
					
				}
			}.execute();
		}
		// Cleared on every resume, so a close request or an open finish popup counts only once.
		is_over = false;
		issetover = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 下拉刷新，加载之前问题的聊天记录
	@Override
	public void onRefresh() {
		// is_getmore stops a second request while one is pending; onLoadComplete sets it back
		// after both success and failure.
		if (is_getmore) {
			is_getmore = false;
			refrashData();
		}
	}

	/**
	 * Loads the question before getPreAllChatqid and puts it in front of the list: first a header
	 * item built like the one in initdata, then its messages. If the reply has no history or no
	 * messages, the list stays as it is. Loaded messages are neither stored through Chat_Mes nor
	 * added to mesidMap.
	 */
	private void refrashData() {
		ApiService.getHttpService().getPreAllChatData(getPreAllChatqid,
				new retrofit.Callback<AllChatDataVo>() {
					@Override
					public void success(AllChatDataVo allChatDataVo,
							Response response) {
						if (allChatDataVo != null
								&& allChatDataVo.getQuestionHistory() != null
								&& allChatDataVo.getQuestionChatList() != null
								&& allChatDataVo.getQuestionChatList().size() > 0) {
							List<MessageVo> listnow = new ArrayList<MessageVo>();
							MessageVo messageVo = new MessageVo();
							messageVo.setIsleft("4");
							// Moves the cursor to the loaded question, so the next pull goes one
							// question further back.
							getPreAllChatqid = allChatDataVo
									.getQuestionHistory().getQuestionId()
									+ "";
							messageVo.setQuestionId(allChatDataVo
									.getQuestionHistory().getQuestionTag());
							messageVo.setDuration(allChatDataVo
									.getQuestionHistory().getTitle());
							messageVo.setMessage(allChatDataVo
									.getQuestionHistory().getOpenedUserId());
							messageVo
									.setDieticanName(directname
											+ " "
											+ (directproessinon.replace("中级",
													"临床营养师")
													.replace("初级", "临床营养师")
													.replace("正高", "主任医师")
													.replace("副高", "副主任医师"))
											+ "\n" + directjob);
							listnow.add(messageVo);
							for (int i = 0; i < allChatDataVo
									.getQuestionChatList().size(); i++) {
								MessageInfo messaged = allChatDataVo
										.getQuestionChatList().get(i);
								MessageVo messageVo1 = new MessageVo();

								// For types 0, 1, 2 and 4, a non-empty answer overrides a
								// non-empty question and puts the item on the isleft "0" side;
								// type 4 is then forced back to "1". Type 6 maps to "3" and type 5
								// to "2", both showing the question text.
								if (messaged.getType() == 0
										|| messaged.getType() == 1
										|| messaged.getType() == 2
										|| messaged.getType() == 4) {
									if (!(messaged.getQuestion() == null)
											&& !messaged.getQuestion()
													.equals("")) {
										messageVo1.setMessage(messaged
												.getQuestion());
										messageVo1.setIsleft("1");
										messageVo1.setDuration(""
												+ messaged.getDuration());
									}
									if (!(messaged.getAnswer() == null)
											&& !messaged.getAnswer().equals("")) {
										messageVo1.setMessage(messaged
												.getAnswer());
										messageVo1.setDieticanImg(messaged
												.getDieticanImg());
										messageVo1.setDieticanId(messaged
												.getDieticanId());
										messageVo1.setIsleft("0");
										messageVo1.setDuration(""
												+ messaged.getDuration());
									}
									if (messaged.getType() == 4) {
										messageVo1.setIsleft("1");
									}
								} else if (messaged.getType() == 6) {
									messageVo1.setIsleft("3");
									messageVo1.setMessage(messaged
											.getQuestion());

								} else if (messaged.getType() == 5) {
									messageVo1.setIsleft("2");
									messageVo1.setMessage(messaged
											.getQuestion());
								}

								// Loaded items keep sendState "0", so they never match the failed
								// state that the long press checks for.
								messageVo1.setSendState("0");
								messageVo1.setMessageType(messaged.getType());
								messageVo1.setDate(messaged.getMessageDate());
								messageVo1.setDieticanName(directname);

								listnow.add(messageVo1);

							}
							// listnow gets the current items appended and then replaces the
							// contents of list, so the adapter keeps the same list object and only
							// needs a refresh.
							listnow.addAll(list);
							list.clear();
							list.addAll(listnow);
							adapter.notifyDataSetChanged();
							// Scrolls to the boundary at header plus loaded messages, so the view
							// stays near the content already on screen; 10 loaded messages select
							// position 11.
							listView.setSelection(allChatDataVo
									.getQuestionChatList().size() + 1);
						}
						onLoadComplete();
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						onLoadComplete();
					}
				});
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Ends the pull animation, sets the refresh label, allows the next pull and closes the loading
	 * dialog if one exists.
	 */
	private void onLoadComplete() {
		listView.stopRefresh();
		listView.setRefreshTime("已经是最新数据了！");
		is_getmore = true;
		cancelDlg();
	}

	/**
	 * Creates the loading dialog once and reuses it afterwards; cancelDlg acts only on a dialog
	 * that has already been created.
	 */
	private void progressDlg() {
		if (progressDlg == null) {
			progressDlg = DialogHelper.showProgress("正在加载数据...",
					DieticanAnswerGetNoWaSKMoneyActivity.this);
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
	 * 判断现在是否可以进行付费提问；
	 */
	private void initPayagain() {
		// directid has to be decimal integer text, since Integer.valueOf throws on anything else.
		// Service status "0" stores the nutritionist details in Config.dieticanDetailVoask and
		// opens the paid question screen for this qid, closing the chat; any other status opens a
		// notice screen. A failed request does nothing.
		if (directid != null) {
			ApiService.getHttpService().getDieServiceStatus(
					Integer.valueOf(directid),
					new retrofit.Callback<DieticanDetailVo>() {
						@Override
						public void success(
								DieticanDetailVo dieticanDetailVo,
								Response response) {
							// The detail object and its status are read without a null check, so
							// the reply must contain a service status.
							if (dieticanDetailVo.getServiceStatus().equals(
									"0")) {
								Config.dieticanDetailVoask = dieticanDetailVo;// 保存营养师信息（含服务信息）
								Intent intent1 = new Intent(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										DieticanQueInforMoneyActivity.class);
								intent1.putExtra("qid", qid);
								startActivity(intent1);
								finish();

							} else {
								Intent intent1 = new Intent(
										DieticanAnswerGetNoWaSKMoneyActivity.this,
										NoticDialogNopayagaigActivity.class);
								startActivity(intent1);

							}
						}

						@Override
						public void failure(RetrofitError retrofitError) {
						}
					});
		}
	}

	/**
	 * 获取剩余时间并开始倒计时；
	 */
	private void timedel() {
		// Asks the server how much time is left on this paid question and parses the info string
		// as a long, which the code treats as milliseconds. Null, empty or unparseable info leaves
		// the countdown untouched, since the parse exception is swallowed.
		ApiService.getHttpService().getCountdownTime(qid,
				new retrofit.Callback<SmsVo>() {
					@Override
					public void success(SmsVo smsVo,
							Response response) {

						if(smsVo != null && smsVo.getInfo() != null){
							String times = smsVo.getInfo();

							if (times != null && !times.equals("")) {
								try {

									long result = Long.parseLong(times);
									Log.e("times__________:s", result + "");
									// No time left ends the chat: polling stops, the history is
									// updated, an end item whose message is "3" is appended and
									// handler code 2 applies the ended layout.
									if (result <= 0) {
										text_time_count_down.setText("0");
										isget = false;
										// 问题已经结束更新读取此问题所有聊天记录；
										Talk_Master
												.updatehistory(
														DieticanAnswerGetNoWaSKMoneyActivity.this,
														qid, User.readTocken());

										MessageVo messageVo = new MessageVo();

										messageVo.setDate(User.gettime());
										messageVo.setIsleft("2");
										messageVo.setMessage("3");
										messageVo.setMessageType(5);
										messageVo.setQuestionId(qid);
										messageVo.setisread("1");
										list.add(messageVo);
										mHandler.sendEmptyMessage(2);

									} else {
										// Rounds up to whole minutes: 5,430,000 ms gives 90 + 1 =
										// 91 minutes, so the timer runs for 5,460,000 ms and ticks
										// once a minute.
										miniutes = result / (1000 * 60);
										miniutes = miniutes + 1;
										timer = new CountDownTimer(miniutes * 60
												* 1000, 60 * 1000) {

											@Override
											public void onTick(
													long millisUntilFinished) {
												long mputs = millisUntilFinished / (1000 * 60);
												// Each tick shows the whole minutes still left,
												// capped at 120; onFinish only sets the display to
												// "0" and does not end the chat.
												if (mputs > 120) {
													text_time_count_down
															.setText("120");
												} else {
													text_time_count_down
															.setText(""
																	+ mputs);
												}

											}

											@Override
											public void onFinish() {
												text_time_count_down
														.setText("0");

											}
										};
										timer.start();

									}

								} catch (Exception e) {
								}
							}
						}
					}
					@Override
					public void failure(RetrofitError retrofitError) {

					}

				});
	}

}
