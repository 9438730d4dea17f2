/*
 * Shows one chat conversation, identified by the intent extra "qid", between the user and a
 * dietitian. The message list merges locally stored history (Chat_Mes), pushed messages from
 * broadcasts, and results of a poll that runs every 30 seconds through mHandler. Outgoing text,
 * voice and image messages are added with send state "0" and stored locally before upload; on
 * failure they are marked "2", and a long press lets the user retry or delete them through static
 * fields read back in onResume. An end signal (push type 5, result code 4, or a finishask reply)
 * hides the input area, shows the end panel, stops polling by clearing isget and broadcasts
 * "com.task.recevieend". The five receivers registered in initdata are unregistered in onDestroy.
 */
package com.briritix.ui.dietican;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import com.briritix.bean.Config;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.FinishQuestionVo;
import com.briritix.bean.MessageVo;
import com.briritix.bean.Messaged;
import com.briritix.bean.PushObjectVo;
import com.briritix.bean.ReturnObject;
import com.briritix.bean.ReturnResultVo;
import com.briritix.bean.UserQuestionVo;
import com.briritix.bean.WinAppCommonResultVo;
import com.briritix.datamaster.Chat_Mes;
import com.briritix.datamaster.Talk_Master;
import com.briritix.jkqapp.R;
import com.briritix.record.AudioRecorderButton;
import com.briritix.service.PlayerService;
import com.briritix.ui.family.SelectDelPopupWindow;
import com.briritix.util.FileUtil;
import com.briritix.util.HorizontalListView;
import com.briritix.util.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Acts as the click listener for every clickable view wired in onCreate, so all button handling
 * runs through the single onClick switch below.
 */
public class DieticanAnswerGetNoWaSKActivity extends BaseActivity implements
		OnClickListener {

	private LinearLayout save;
	private LinearLayout leftbt;
	private TextView title;
	ListView listView;
	EditText input;
	Button sendBtn;
	private LinearLayout rightbt;
	/**
	 * Backs the chat adapter. Index 0 always holds the header entry built in initdata (isleft
	 * "4"), followed by stored history and then new messages; pos indexes into this list.
	 */
	private List<MessageVo> list = new ArrayList<MessageVo>();
	private DieticanAnswerAdapter adapter;
	/**
	 * Question id of this conversation. It filters pushed and polled messages and keys every
	 * Chat_Mes and Talk_Master call.
	 */
	private String qid = "";
	private String tag = "";
	private String titlecontent = "";
	private String isopen = "";
	// 拍照的Uri
	private Uri captureUri = null;
	/**
	 * Last decoded thumbnail from the camera or gallery; recycled before a new one replaces it so
	 * only one bitmap is held.
	 */
	private Bitmap image = null;
	private boolean hasMeasured = false;
	/**
	 * Longest-edge target in pixels passed as size to getThumbnail and getImgThumbnail.
	 */
	private int mWidth = 960;
	private int mHeight = 1080;
	private PopupWindow changeAppPopupWindow;
	private Button chooseTemplate;
	private RelativeLayout chooseTemAdd_chopic;
	private RelativeLayout chooseTemAdd;
	private LinearLayout chooseTemAdd_end;
	private LinearLayout chooseTemAdd_pic;
	private LinearLayout chooseTemAdd_img;
	private LinearLayout chooseTemAdd_health;
	private TextView die_patients_chatHint;
	private BaseAdapter dataAdapter;
	private ImageView die_patients_chatDatum;
	private TextView die_patients_chatDetails;
	private TextView openname;
	private LinearLayout chooseTemAdd_endChatTv;
	private RelativeLayout choOrInput;
	/**
	 * Text message currently being sent. It is a field because the AsyncTask callback in onClick
	 * and mHandler case 1 update the same object after the click handler returns.
	 */
	private MessageVo messageVo;
	private RelativeLayout nonet;
	private HorizontalListView die_queInfoGv;
	/**
	 * Position value of the family member picked in die_queInfoGv; passed as the "pos" extra in
	 * string form.
	 */
	private int open = -1;
	private String opennameString = "";
	/**
	 * Toggle for the attachment panel: 1 means shown, 0 hidden; flipped on each chooseTemplate
	 * click.
	 */
	private int cho = 0;
	ChatSaveReportBaseAdapter mAdapter;
	private Map<String, String> selMap = new HashMap<String, String>();
	/**
	 * Set while a text ask is in flight so the send branch of onClick ignores further taps until
	 * the result returns.
	 */
	private boolean is_send = false;// 正在发送的标示
	/**
	 * Guards the end-conversation popup from being opened twice; onResume clears it every time the
	 * screen comes back.
	 */
	private boolean is_over = false;// 结束会话的标示
	public static String meString = "";
	/**
	 * Comma-separated values split by recevieupdataState, which appends one outgoing image message
	 * per entry.
	 */
	public static String urls = "";

	private String lasttime = "";
	private String directname = "";
	private String directjob = "";
	private String directproessinon = "";
	/**
	 * Keeps the poll alive. Once false, runable_HB stops rescheduling itself, so no further
	 * getnowaskdetail calls are triggered.
	 */
	private boolean isget = true;
	private int histroysize = 0;
	private AudioRecorderButton audioRecorderButton;
	/**
	 * When true at onResume, the finish request is sent for qid; onResume resets it to false at
	 * the end so it fires once per set.
	 */
	public static boolean issetover = false;
	/**
	 * File name of the recorded voice clip read by mBroadcastReceivervoice; soundtime below
	 * carries its duration.
	 */
	public static String soundname = "";
	public static String soundtime = "";
	/**
	 * Name of the last voice file sent, so a repeated "com.task.sendvoice" broadcast for the same
	 * file adds no second message.
	 */
	private String lastsoundname = "";
	/**
	 * Index into list of the failed message chosen by long press; -1 means nothing is pending for
	 * onResume.
	 */
	private int pos = -1;
	/**
	 * Copy of qid used as the question id for voice uploads.
	 */
	public static String qidsound = "";
	/**
	 * Action chosen for the message at pos, read in onResume: 1 retries, 2 deletes, 0 means none;
	 * reset to 0 after handling.
	 */
	public static int repeatordel = 0;
	/**
	 * Used as a set of message ids already appended from pushes; a push whose id is already a key
	 * is not added again.
	 */
	private Map<String,String> mesidMap=new HashMap<String,String>();

	/**
	 * Reschedules itself 30000 ms ahead before posting message 4, so polling continues without
	 * gaps while isget is true. With the first post at 15000 ms from initdata, polls run at about
	 * 15 s, 45 s, 75 s and so on.
	 */
	Runnable runable_HB = new Runnable() {
		@Override
		public void run() {
			try {
				// Checked on every run; once isget is false the chain ends because nothing posts
				// the runnable again.
				if (isget) {
					mHandler.postDelayed(runable_HB, 30000);
					mHandler.sendEmptyMessage(4);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks the chat screen as in the foreground; both back paths set it to false before
		// finishing.
		Config.isin = true;
		setContentView(R.layout.activity_family_doctor_answer);
		this.leftbt = (LinearLayout) this.findViewById(R.id.leftbt);
		this.title = (TextView) this.findViewById(R.id.title);
		this.listView = (ListView) this.findViewById(R.id.doctor_listview);
		this.input = (EditText) this.findViewById(R.id.doctor_input);
		this.sendBtn = (Button) this.findViewById(R.id.sendBtn);
		input.addTextChangedListener(mTextWatcher);
		this.rightbt = (LinearLayout) this.findViewById(R.id.rightbt);
		this.chooseTemplate = (Button) this.findViewById(R.id.chooseTemplate);

		this.chooseTemAdd = (RelativeLayout) this
				.findViewById(R.id.chooseTemAdd);
		this.chooseTemAdd_chopic = (RelativeLayout) this
				.findViewById(R.id.chooseTemAdd_chopic);
		this.chooseTemAdd_end = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_end);
		this.chooseTemAdd_pic = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_pic);
		this.chooseTemAdd_img = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_img);
		this.chooseTemAdd_health = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_health);
		this.die_patients_chatHint = (TextView) this
				.findViewById(R.id.die_patients_chatHint);
		this.die_patients_chatDatum = (ImageView) this
				.findViewById(R.id.die_patients_chatDatum);
		this.die_patients_chatDetails = (TextView) this
				.findViewById(R.id.die_patients_chatDetails);
		this.openname = (TextView) this.findViewById(R.id.openname);
		this.chooseTemAdd_endChatTv = (LinearLayout) this
				.findViewById(R.id.chooseTemAdd_endChatTv);
		this.choOrInput = (RelativeLayout) this.findViewById(R.id.choOrInput);
		this.nonet = (RelativeLayout) this.findViewById(R.id.nonet);
		this.die_queInfoGv = (HorizontalListView) this
				.findViewById(R.id.die_queInfoGv);
		this.save = (LinearLayout) this.findViewById(R.id.save);
		this.audioRecorderButton = (AudioRecorderButton) this
				.findViewById(R.id.audioRecorderButton);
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
		// The button label doubles as its mode: "语音" switches to the recorder, "键盘" switches back
		// to the keyboard, and "发送" sends text. mTextWatcher flips between "发送" and "语音" as text
		// appears or clears.
		sendBtn.setText("语音");
		sendBtn.setBackgroundColor(getResources().getColor(R.color.alahgreen));
		// Sets the no-network banner from the current global flag; later changes arrive through
		// recevienet.
		if (Config.net_is_connect) {
			nonet.setVisibility(View.GONE);
		} else {
			nonet.setVisibility(View.VISIBLE);
		}

		// Must run after all views are bound, because it fills the list, the adapter and the
		// family member bar.
		initdata();

		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Only outgoing messages (isleft "1") with failed state "2" react to a long press.
				if (list.get(arg2).getIsleft().equals("1")
						&& list.get(arg2).getSendState().equals("2")) {
					// Stores the index so onResume can retry or delete this message after the
					// popup (type "5") returns with repeatordel set.
					pos = arg2;

					startActivity(new Intent(DieticanAnswerGetNoWaSKActivity.this,
							SelectDelPopupWindow.class).putExtra("type", "5"));
				}

				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

	}

	/**
	 * Appends one outgoing image message per comma-separated entry of urls, stores each locally,
	 * marks the conversation read and rebuilds the adapter. For urls "a.jpg,b.jpg" two messages
	 * are added; an empty urls still yields one entry, because splitting "" gives a one-element
	 * array.
	 */
	private BroadcastReceiver recevieupdataState = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mcontext, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.task.recevieupdataState")) {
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
					// Builds the display name from the name, the rank with its rank words replaced
					// by display titles, and the job on a new line.
					messageVo
							.setDieticanName(directname
									+ " "
									+ directproessinon.replace("中级", "临床营养师")
											.replace("初级", "临床营养师")
											.replace("正高", "主任医师")
											.replace("副高", "副主任医师") + "\n"
									+ directjob);
					Chat_Mes.save_chat_mes(DieticanAnswerGetNoWaSKActivity.this,
							messageVo, User.readTocken());
					Chat_Mes.updatanoread(DieticanAnswerGetNoWaSKActivity.this,
							qid, User.readTocken());
					list.add(messageVo);
					// The adapter is recreated and the list jumps to the end for every appended
					// entry inside the loop.
					adapter = new DieticanAnswerAdapter(mcontext, list);
					listView.setAdapter(adapter);
					listView.setSelection(list.size());
				}
			}
		}
	};
	/**
	 * 声音设置为不播放的状态
	 */
	private BroadcastReceiver mBroadcastplayvoice = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mcontext, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.task.playvoice")) {
				Config.lastvoice.clear();
				Config.soundstae = "0";
				adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Shows the no-network banner unless the "netisconnect" extra equals the string "true".
	 */
	private BroadcastReceiver recevienet = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mcontext, Intent intent) {
			String action = intent.getAction();
			String netisconnect = intent.getStringExtra("netisconnect");
			if (action.equals("com.task.recevienet")) {
				// netisconnect is read before the action check, so this receiver expects the extra
				// on every "com.task.recevienet" broadcast.
				if (netisconnect.equals("true")) {
					nonet.setVisibility(View.GONE);
				} else {
					nonet.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	/**
	 * Parses the "receive" JSON extra into PushObjectVo. It is handled only when its token matches
	 * the current user token and the end panel is still hidden, meaning the conversation is open.
	 * Push type 1 carries a Messaged body whose own type picks the branch below; every branch also
	 * requires that the body's questionId equals qid.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mcontext, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.task.receviemes")) {
				String receive = intent.getStringExtra("receive");
				Gson gson = new Gson();
				PushObjectVo push = gson
						.fromJson(receive, PushObjectVo.class);
				int type = push.getType();
				String body = push.getBody();
				String token = push.getToken();
				if (token.equals(User.readTocken())
						&& chooseTemAdd_end.getVisibility() == View.GONE) {
					switch (type) {
					case 1:
						Gson gson1 = new Gson();
						Messaged mes = gson1.fromJson(
								body, Messaged.class);
						// Inner type 5 ends the conversation: history is updated, the global
						// Config.qid is cleared, the end panel replaces the input area, polling
						// stops and the end broadcast goes out.
						if (mes.getType()==5&&qid.equals(mes.getQuestionId())) {
							Talk_Master.updatehistory(
									DieticanAnswerGetNoWaSKActivity.this, qid,
									User.readTocken());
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
							closeImm();
							// The end message is appended only once per message id; the UI change
							// above happens even for a repeat.
							if (!mesidMap.containsKey(mes.getMessageId())) {
								list.add(messageVo);
								mesidMap.put(mes.getMessageId(), mes.getMessageId());
								adapter = new DieticanAnswerAdapter(mcontext, list);
								listView.setAdapter(adapter);
								listView.setSelection(list.size());
							}
						} else if (mes.getType()==4&&qid.equals(mes.getQuestionId())) {
							MessageVo messageVo = new MessageVo();
							messageVo.setDate(User.gettime());
							messageVo.setIsleft("1");
							messageVo.setMessage(mes.getQuestion());
							messageVo.setMessageType(mes.getType());
							messageVo.setMessageId(mes
									.getMessageId());
							messageVo.setQuestionId(mes
									.getQuestionId());
							messageVo.setDieticanId(mes
									.getDieticanId());
							Chat_Mes.updatanoread(
									DieticanAnswerGetNoWaSKActivity.this, qid,
									token);
							if (!mesidMap.containsKey(mes.getMessageId())) {
								list.add(messageVo);
								mesidMap.put(mes.getMessageId(), mes.getMessageId());
								adapter = new DieticanAnswerAdapter(mcontext, list);
								listView.setAdapter(adapter);
								listView.setSelection(list.size());
							}
						} else if (mes.getType()==6&&qid.equals(mes.getQuestionId())) {
							MessageVo messageVo = new MessageVo();
							messageVo.setDate(User.gettime());
							messageVo.setIsleft("3");
							messageVo.setMessage(mes.getQuestion());
							messageVo.setQuestionId(mes
									.getQuestionId());
							messageVo.setMessageId(mes
									.getMessageId());
							Chat_Mes.updatanoread(
									DieticanAnswerGetNoWaSKActivity.this, qid,
									token);
							if (!mesidMap.containsKey(mes.getMessageId())) {
								list.add(messageVo);
								mesidMap.put(mes.getMessageId(), mes.getMessageId());
								adapter = new DieticanAnswerAdapter(mcontext, list);
								listView.setAdapter(adapter);
								listView.setSelection(list.size());
							}
						} else if ((mes.getType()==0||mes.getType()==1||mes.getType()==2)&&qid.equals(mes.getQuestionId())) {
							MessageVo messageVo = new MessageVo();
							messageVo.setDate(User.gettime());
							messageVo.setIsleft("0");
							// Only voice replies (type 2) carry a duration.
							if (mes.getType()==2) {
								messageVo.setDuration(mes.getDuration());
							}
							messageVo.setMessage(mes.getAnswer());
							messageVo.setMessageType(mes.getType());
							messageVo.setQuestionId(mes
									.getQuestionId());
							messageVo.setMessageId(mes
									.getMessageId());
							messageVo.setDieticanId(mes
									.getDieticanId());
							messageVo.setDieticanImg(mes.getDieticanImg());
							Chat_Mes.updatanoread(
									DieticanAnswerGetNoWaSKActivity.this, qid,
									token);
							if (!mesidMap.containsKey(mes.getMessageId())) {
								list.add(messageVo);
								mesidMap.put(mes.getMessageId(), mes.getMessageId());
								adapter = new DieticanAnswerAdapter(mcontext, list);
								listView.setAdapter(adapter);
								listView.setSelection(list.size());
							}
						}else {
							break;
						}
						break;

					default:

						break;
					}

				}

			}
		}
	};
	/**
	 * 
	 * 处理界面更新消息
	 * 
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Appends the field messageVo, so a sender of what 1 must set that field first.
				list.add(messageVo);
				adapter = new DieticanAnswerAdapter(
						DieticanAnswerGetNoWaSKActivity.this, list);
				listView.setAdapter(adapter);
				listView.setSelection(list.size());
				input.setText("");
				is_send = false;
				break;
			// onResume has already appended the end message to list before sending 2, so this only
			// rebuilds the adapter and switches panels.
			case 2:// 获取到结束指令
				chooseTemAdd.setVisibility(View.VISIBLE);
				chooseTemAdd_end.setVisibility(View.VISIBLE);
				chooseTemAdd_endChatTv.setVisibility(View.VISIBLE);
				choOrInput.setVisibility(View.GONE);
				rightbt.setVisibility(View.GONE);
				chooseTemAdd_chopic.setVisibility(View.GONE);
				die_queInfoGv.setVisibility(View.GONE);
				adapter = new DieticanAnswerAdapter(
						DieticanAnswerGetNoWaSKActivity.this, list);
				listView.setAdapter(adapter);
				listView.setSelection(list.size());
				is_over = false;
				Intent intent1 = new Intent();
				intent1.setAction("com.task.recevieend");
				sendBroadcast(intent1);
				Toast.makeText(DieticanAnswerGetNoWaSKActivity.this, "操作成功", 1)
						.show();
				break;
			case 3:
				// Clears both in-flight flags so the user can try sending or ending again.
				is_over = false;
				is_send = false;
				Toast.makeText(DieticanAnswerGetNoWaSKActivity.this, "网络链接异常", 0)
						.show();
				break;
			case 4:
				// When offline the poll is skipped, but runable_HB keeps rescheduling, so polling
				// resumes once the flag turns true.
				if (Config.net_is_connect) {
					getnowaskdetail();
				}
				break;
			case 5:
				input.requestFocus();
				// toggleSoftInput shows the keyboard when it is hidden.
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			default:
				break;
			}
		}
	};
	private BroadcastReceiver mBroadcastReceivervoice = new BroadcastReceiver() {

		/**
		 * 
		 * 接收发送语音
		 * */
		@Override
		public void onReceive(Context context, Intent intent) {
			// The double guard skips a broadcast for the same file as the previous one and taps
			// that User.isFastDoubleClick reports as too quick.
			String action = intent.getAction();
			if (action.equals("com.task.sendvoice")) {
				if (!lastsoundname.equals(soundname)) {
					if (!User.isFastDoubleClick()) {
						// Declared final because the Retrofit callbacks update its send state
						// after the upload finishes.
						final MessageVo messageVo = new MessageVo();
						messageVo.setDate(User.gettime());
						messageVo.setIsleft("1");
						messageVo.setMessage(soundname);
						messageVo.setMessageType(2);
						messageVo.setSendState("0");
						messageVo.setQuestionId(qid);
						messageVo.setDuration(soundtime);
						// Stored locally before upload so a failed send can later be matched by
						// date and retried.
						Chat_Mes.save_chat_mes(
								DieticanAnswerGetNoWaSKActivity.this, messageVo,
								User.readTocken());
						list.add(messageVo);
						adapter = new DieticanAnswerAdapter(
								DieticanAnswerGetNoWaSKActivity.this, list);
						listView.setAdapter(adapter);
						listView.setSelection(list.size());
						System.out.println("time____:" + soundtime);
						// Updated before the upload starts, so a repeated broadcast arriving
						// during the upload is also ignored.
						lastsoundname = soundname;
						if (Config.net_is_connect) {
							// The recorder file is expected under the external storage root in the
							// "corfirmWFile" folder, named by soundname.
							String tempFilePath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ "corfirmWFile"
									+ "/"
									+ soundname;
							TypedFile voiceFile = new TypedFile(
									"application/octet-stream", new File(
											tempFilePath));
							ApiService.getHttpService().sendvoicemsg(
									voiceFile, qidsound, soundtime,
									new Callback<ReturnObject>() {
										public void success(ReturnObject result,
												Response response) {
											// A null result or a nonzero code marks the message
											// failed; a zero code changes nothing, so the entry
											// keeps its state.
											if (result == null
													|| result.getCode() != 0) {
												messageVo.setSendState("2");
												adapter.notifyDataSetChanged();
												Chat_Mes.upDatesendstatefaile(
														DieticanAnswerGetNoWaSKActivity.this,
														qid,
														User.readTocken(),
														messageVo.getDate());
											}
										}

										@Override
										public void failure(RetrofitError error) {
											messageVo.setSendState("2");
											adapter.notifyDataSetChanged();
											Chat_Mes.upDatesendstatefaile(
													DieticanAnswerGetNoWaSKActivity.this,
													qid, User.readTocken(),
													messageVo.getDate());
										}
									});
						} else {
							// Offline sends fail at once and are stored as failed, so they can be
							// retried later.
							messageVo.setSendState("2");
							adapter.notifyDataSetChanged();
							Chat_Mes.upDatesendstatefaile(
									DieticanAnswerGetNoWaSKActivity.this, qid,
									User.readTocken(), messageVo.getDate());
						}
					}
				}
			}
		}
	};

	/**
	 * Reads the conversation extras, registers the five receivers, shows the header entry and
	 * stored history, sends images queued elsewhere, fills the family member bar and starts
	 * polling. The order matters: qid must be read before the receivers can use it and before
	 * history is loaded.
	 */
	private void initdata() {
		Intent intent = getIntent();
		qid = intent.getStringExtra("qid");
		tag = intent.getStringExtra("tag");
		titlecontent = intent.getStringExtra("title");
		isopen = intent.getStringExtra("isopen");
		directname = intent.getStringExtra("directname");
		directjob = intent.getStringExtra("directjob");
		directproessinon = intent.getStringExtra("directproessinon");
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.task.receviemes");
		registerAppReceiver(mBroadcastReceiver, mFilter);

		// Voice uploads read this static copy of the question id.
		qidsound = qid;
		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.recevieupdataState");
		registerAppReceiver(recevieupdataState, mFilter1);
		IntentFilter mFilter2 = new IntentFilter();
		mFilter2.addAction("com.task.sendvoice");
		registerAppReceiver(mBroadcastReceivervoice, mFilter2);
		IntentFilter mFilter3 = new IntentFilter();
		mFilter3.addAction("com.task.playvoice");
		registerAppReceiver(mBroadcastplayvoice, mFilter3);
		IntentFilter mFilternet = new IntentFilter();
		mFilternet.addAction("com.task.recevienet");
		registerAppReceiver(recevienet, mFilternet);

		title.setText(directname + "营养师");
		// Opening the conversation marks its stored messages read.
		Chat_Mes.updatanoread(this, qid, User.readTocken());

		// Header entry at index 0 of list; the questionId, duration and message fields carry the
		// tag, title and isopen extras rather than their usual values.
		MessageVo messageVo = new MessageVo();
		messageVo.setIsleft("4");
		messageVo.setQuestionId(tag);
		messageVo.setDate("2014-02-03 02:12:12");
		messageVo.setDuration(titlecontent);
		messageVo.setMessage(isopen);
		// The rank words in directproessinon are replaced with display titles; the order here
		// differs from recevieupdataState, which puts the job last.
		messageVo.setDieticanName(directname
				+ " "
				+ directjob
				+ " "
				+ directproessinon.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
		list.add(messageVo);
		// Stored messages follow the header in the order Chat_Mes returns them.
		List<MessageVo> listmes = Chat_Mes.getquestion(this, qid, User.readTocken());
		list.addAll(listmes);
		adapter = new DieticanAnswerAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setSelection(list.size());
		// One-shot flag: cleared before sending so the queued images go out only once.
		if (Config.issendpic) {
			Config.issendpic = false;
			senddata();
		}
		// Fetches the family member list only when the global cache is empty; the user's own entry
		// goes first, followed by the created members. Any exception from starting the task is
		// swallowed.
		if (Config.famList.size() == 0) {
			try {
				new WinAsyncTask<Object, Integer, FamilyHomeVo>() {
					@Override
					protected FamilyHomeVo doInBackgroundTask(Object... params)
							throws Exception {
						FamilyHomeVo fveVo = ApiService.getHttpService()
								.getMembersNew();
						return fveVo;
					}

					@Override
					protected void onPostExecuted(FamilyHomeVo result) {
						List<FamilyMemberNewVo> famList = new ArrayList<FamilyMemberNewVo>();
						List<FamilyMemberNewVo> familyMemberVos = result
								.getFamliyCreateMembers();
						Config.famList.add(result.getMe());
						Config.famList.addAll(familyMemberVos);
						mAdapter = new ChatSaveReportBaseAdapter(
								DieticanAnswerGetNoWaSKActivity.this,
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
			mAdapter = new ChatSaveReportBaseAdapter(this, Config.famList, selMap);
			die_queInfoGv.setAdapter(mAdapter);
		}
		die_queInfoGv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the member at the tapped position from the global list, which is the same
				// list given to the adapter.
				open = Config.famList.get(position).getPosition();
				opennameString = Config.famList.get(position).getCallName();
				// Positions after the first two send an analytics event.
				if (position > 1) {
					MobclickAgent.onEvent(DieticanAnswerGetNoWaSKActivity.this,
							"liaotian_jiaren");
				}

				Intent intent = new Intent(
						DieticanAnswerGetNoWaSKActivity.this, ChatSelReportList.class);
				intent.putExtra("call", opennameString);
				intent.putExtra("pos", open + "");
				intent.putExtra("type", "2");
				startActivity(intent);

			}

		});
		// The first poll comes 15000 ms after opening; runable_HB then repeats every 30000 ms.
		mHandler.postDelayed(runable_HB, 15000);
	}

	/**
	 * On API 33 and above, registers with RECEIVER_NOT_EXPORTED so the receiver gets only
	 * broadcasts from this app; older versions use the plain overload, which has no flag.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * 获取会话最新状态
	 */
	private void getnowaskdetail() {
		// Fetches pending messages on a background thread, returning null if the call throws;
		// inside doInBackground the name list is a local variable, not the field.
		new AsyncTask<Object, Integer, List<Messaged>>() {
			@Override
			protected List<Messaged> doInBackground(Object... params) {
				List<Messaged> list = null;
				try {
					list = ApiService.getHttpService().updatastateask();
				} catch (Exception e) {
					e.printStackTrace();

				}
				return list;
			}

			@Override
			protected void onPostExecute(List<Messaged> result) {
				if (result != null) {
					for (int i = 0; i < result.size(); i++) {
						// Only items for this question count, and each is checked against local
						// storage by message id, so a message already stored is not added again.
						if (result.get(i).getQuestionId().equals(qid)) {
							List<MessageVo> mesrepeat = Chat_Mes
									.getonequestiononerepeat(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken(),
											result.get(i).getMessageId());
							if (mesrepeat.size() == 0) {
								MessageVo messageVo = new MessageVo();
								messageVo.setDate(User.gettime());
								messageVo.setIsleft("0");
								// A fetched message is stored as read with send state "1" and an
								// empty dietitian name.
								messageVo.setisread("1");
								messageVo.setSendState("1");
								messageVo.setDuration(result.get(i).getDuration());
								messageVo.setMessageId(result.get(i)
										.getMessageId());
								messageVo.setMessage(result.get(i).getAnswer());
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
								Chat_Mes.save_chat_mes(
										DieticanAnswerGetNoWaSKActivity.this,
										messageVo, User.readTocken());

								list.add(messageVo);
								// A fetched type 5 message ends the conversation with the same
								// panel switch and end broadcast as a type 5 push.
								if (result.get(i).getType() == 5) {
									isget = false;
									Toast.makeText(
											DieticanAnswerGetNoWaSKActivity.this,
											"会话已结束", 1).show();
									Talk_Master.updatehistory(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken());
									chooseTemAdd.setVisibility(View.VISIBLE);
									chooseTemAdd_end
											.setVisibility(View.VISIBLE);
									chooseTemAdd_endChatTv
											.setVisibility(View.VISIBLE);
									choOrInput.setVisibility(View.GONE);
									rightbt.setVisibility(View.GONE);
									chooseTemAdd_chopic
											.setVisibility(View.GONE);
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
					// Redraws once after all items are processed, and only when the fetch returned
					// a list.
					adapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	/**
	 * Sends up to three queued bitmaps from Config.imagemap under keys "1", "2" and "3", in that
	 * order; missing keys are skipped.
	 */
	private void senddata() {
		if (Config.imagemap.containsKey("1")) {
			sendBitmap(Config.imagemap.get("1"));
		}
		if (Config.imagemap.containsKey("2")) {
			sendBitmap(Config.imagemap.get("2"));
		}
		if (Config.imagemap.containsKey("3")) {
			sendBitmap(Config.imagemap.get("3"));
		}
	}

	/**
	 * Saves the bitmap to a new file, appends and stores an outgoing image message, then uploads
	 * the file. Unlike onActivityResult it does not check the network flag first, so offline sends
	 * end in the failure callback.
	 */
	private void sendBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			final String tempFileName = FileUtil.getFileName();
			// When the file can't be saved, nothing is added and nothing is uploaded.
			if (FileUtil.saveImgFile(bitmap, tempFileName)) {
				final String tempFilePath = tempFileName;
				final MessageVo messageVo = new MessageVo();
				messageVo.setDate(User.gettime());
				messageVo.setIsleft("1");
				messageVo.setMessage(tempFilePath);
				messageVo.setMessageType(1);
				messageVo.setQuestionId(qid);
				messageVo.setSendState("0");
				messageVo.setDate(User.gettime());
				list.add(messageVo);
				Chat_Mes.save_chat_mes(this, messageVo, User.readTocken());
				adapter = new DieticanAnswerAdapter(this, list);
				listView.setAdapter(adapter);
				listView.setSelection(list.size());
				TypedFile imgFile = new TypedFile("application/octet-stream",
						new File(tempFilePath));
				ApiService.getHttpService().sendImg(imgFile, qid,
						new Callback<ReturnObject>() {
							@Override
							public void success(ReturnObject result,
									Response response) {
								// Code 0 replaces the local path in the message with the string
								// the server returns and marks the stored copy sent.
								if (result.getCode() == 0) {
									messageVo.setMessage(result.getMessage());
									adapter.notifyDataSetChanged();
									// 成功状态
									Chat_Mes.updatasendstatesuecc(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
								} else if (result.getCode() == 4) {
									// 失败状态
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
									// 弹出使用完毕
									isget = false;
									// Code 4 is treated as the end of the session: polling stops,
									// the server message is shown and the end panel appears.
									Toast.makeText(
											DieticanAnswerGetNoWaSKActivity.this,
											result.getMessage(), 1).show();

									Talk_Master.updatehistory(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken());
									chooseTemAdd.setVisibility(View.VISIBLE);
									chooseTemAdd_end
											.setVisibility(View.VISIBLE);
									chooseTemAdd_endChatTv
											.setVisibility(View.VISIBLE);
									choOrInput.setVisibility(View.GONE);
									rightbt.setVisibility(View.GONE);
									chooseTemAdd_chopic
											.setVisibility(View.GONE);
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
									// 失败状态
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
								}
							}

							@Override
							public void failure(RetrofitError error) {
								System.out.println("error____:" + error);
								Toast.makeText(
										DieticanAnswerGetNoWaSKActivity.this,
										error.getMessage(), 0).show();
								// A transport error shows the error text and marks the message
								// failed.
								messageVo.setSendState("2");
								adapter.notifyDataSetChanged();
								// 失败状态
								Chat_Mes.upDatesendstatefaile(
										DieticanAnswerGetNoWaSKActivity.this,
										qid, User.readTocken(),
										messageVo.getDate());
							}
						});
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity, meaning no child consumed them, hide the soft keyboard.
		closeImm();
		return super.onTouchEvent(event);
	}

	private void closeImm() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the input field's window token, so the keyboard is hidden even when another view
		// has focus.
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		// Cleared on every click so onActivityResult sees a non-null captureUri only when
		// takePhoto was the most recent action.
		captureUri = null;
		switch (v.getId()) {
		// 点击返回离开
		case R.id.leftbt:
			// Leaving stops polling and any voice playback before finishing.
			Config.isin = false;
			isget = false;
			stopplayservice();
			finish();
			break;
		// 结束会话
		case R.id.rightbt:
			// is_over blocks a second popup; the finish request itself runs in onResume when
			// issetover is true.
			if (!is_over) {
				is_over = true;
				startActivity(new Intent(DieticanAnswerGetNoWaSKActivity.this,
						SelectDelPopupWindow.class).putExtra("type", "4"));
			}
			break;
		// 网络设置
		case R.id.nonet:
			// Opens the system settings so the user can restore the network.
			Intent intentnet = new Intent("android.settings.SETTINGS");
			startActivity(intentnet);
			break;
		// 点击发送按钮
		case R.id.sendBtn:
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
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else if (!is_send && sendBtn.getText().toString().equals("发送")) {
				chooseTemAdd.setVisibility(View.GONE);
				chooseTemAdd_chopic.setVisibility(View.GONE);
				// Messages over 300 characters are refused and left in the input; a 301-character
				// text shows the toast and is not stored.
				if (input.getText().toString().length() > 300) {
					Toast.makeText(DieticanAnswerGetNoWaSKActivity.this,
							"发送消息内容超长，请分条发送。", 0).show();
				} else {
					is_send = true;
					// Stored in the field because the AsyncTask result below marks this object
					// failed.
					messageVo = new MessageVo();
					messageVo.setDate(User.gettime());
					messageVo.setIsleft("1");
					messageVo.setMessage(input.getText().toString());
					messageVo.setMessageType(0);
					messageVo.setSendState("0");
					messageVo.setQuestionId(qid);
					messageVo.setisread("1");
					list.add(messageVo);
					Chat_Mes.save_chat_mes(this, messageVo, User.readTocken());
					adapter = new DieticanAnswerAdapter(this, list);
					listView.setAdapter(adapter);
					listView.setSelection(list.size());
					// Captured before clearing the input, since clearing it also resets the button
					// to voice mode through mTextWatcher.
					final String inputString = input.getText().toString();
					input.setText("");
					if (Config.net_is_connect) {
						new AsyncTask<Object, Integer, ReturnResultVo>() {
							@Override
							protected ReturnResultVo doInBackground(
									Object... params) {
								ReturnResultVo vo = null;
								try {
									vo = ApiService
											.getHttpService()
											.ask(new UserQuestionVo(
													qid,
													inputString,
													"0"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								return vo;
							}

							@Override
							protected void onPostExecute(ReturnResultVo result) {
								// A null result means the call threw; the message is marked failed
								// and the flag cleared.
								if (result == null) {
									is_send = false;
									messageVo.setSendState("2");
									adapter.notifyDataSetChanged();
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
									Toast.makeText(
											DieticanAnswerGetNoWaSKActivity.this,
											"网络链接异常", 1).show();
								} else if (result.getCode() == 0) {
									is_send = false;
								} else if (result.getCode() != 0
										&& result.getCode() != 4) {
									is_send = false;
									messageVo.setSendState("2");
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
									adapter.notifyDataSetChanged();
								} else if (result.getCode() == 4) {
									isget = false;
									Toast.makeText(
											DieticanAnswerGetNoWaSKActivity.this,
											result.getMessage(), 1).show();
									Talk_Master.updatehistory(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken());
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
									chooseTemAdd.setVisibility(View.VISIBLE);
									chooseTemAdd_end
											.setVisibility(View.VISIBLE);
									chooseTemAdd_endChatTv
											.setVisibility(View.VISIBLE);
									choOrInput.setVisibility(View.GONE);
									rightbt.setVisibility(View.GONE);
									chooseTemAdd_chopic
											.setVisibility(View.GONE);
									die_queInfoGv.setVisibility(View.GONE);
									is_over = false;
									Intent intent1 = new Intent();
									intent1.setAction("com.task.recevieend");
									sendBroadcast(intent1);
								}
							}
						}.execute();
					} else {
						// Offline text is stored as failed at once, so it can be retried after a
						// long press.
						is_send = false;
						messageVo.setSendState("2");
						Chat_Mes.upDatesendstatefaile(this, qid,
								User.readTocken(), messageVo.getDate());
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;

		case R.id.chooseTemplate:
			// Alternates the attachment panel and the family member bar together.
			if (cho == 1) {
				chooseTemAdd.setVisibility(View.GONE);
				chooseTemAdd_chopic.setVisibility(View.GONE);
				die_queInfoGv.setVisibility(View.GONE);
				cho = 0;
			} else {
				chooseTemAdd.setVisibility(View.VISIBLE);
				chooseTemAdd_chopic.setVisibility(View.VISIBLE);
				die_queInfoGv.setVisibility(View.VISIBLE);
				cho = 1;
			}
			break;
		case R.id.chooseTemAdd_pic:
			// Logs an analytics event, then launches the camera; any exception is printed and the
			// click ends.
			try {
				MobclickAgent.onEvent(DieticanAnswerGetNoWaSKActivity.this,
						"liaotian_paizhao");
				takePhoto();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.chooseTemAdd_img:
			// Only ActivityNotFoundException is caught here, for when no app can pick images.
			try {
				MobclickAgent.onEvent(DieticanAnswerGetNoWaSKActivity.this,
						"liaotian_xiangce");
				pickPhoto();
			} catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.save:
			// Opens the saved report view for this question.
			Intent intent = new Intent(this, ChatSelReportSaveDetail.class);
			intent.putExtra("questionId", qid);
			startActivity(intent);
			break;
		case R.id.chooseTemAdd_endChatTv:
			// Opens the evaluation screen in "now" mode and closes the chat.
			Intent mIntent = new Intent(this,
					DieticanAskEvaluationActivity.class);
			mIntent.putExtra("qid", qid);
			mIntent.putExtra("type", "now");
			startActivity(mIntent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Launches the camera with request code 1 and a fixed output file under DCIM; the stored
	 * captureUri is how onActivityResult finds the photo. Without mounted external storage only a
	 * toast is shown.
	 */
	private void takePhoto() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			captureUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory()
					+ File.separator
					+ Environment.DIRECTORY_DCIM, "faceCamTempImage.jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, "内存卡不存在", 1).show();
		}
	}

	/**
	 * 选择照片
	 */
	private void pickPhoto() {
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, 2);
	}

	/**
	 * 获取图片并转为缩略图，发送缩略图
	 * 
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Uri mImageCaptureUri = null;
			if (captureUri != null) {
				mImageCaptureUri = captureUri;
			} else {
				// Reached only when captureUri is null, which after a gallery pick means data
				// carries the picked Uri.
				mImageCaptureUri = data.getData();
			}
			if (mImageCaptureUri != null) {
				try {
					if (image != null) {
						image.recycle();
						image = null;
					}
					// Decoding errors are printed and leave image null, so no message is created
					// below.
					image = getThumbnail(mImageCaptureUri, mWidth);
				} catch (Exception e) {

					e.printStackTrace();
				}
			} else {
				Bitmap camImage = null;
				Bundle extras = data.getExtras();
				if (extras != null) {
					if (image != null) {
						image.recycle();
					}
					camImage = extras.getParcelable("data");
					image = getImgThumbnail(camImage, mWidth);
				}
			}
			// A new file name is taken even when no image was decoded; the && skips saving in that
			// case.
			final String tempFileName = FileUtil.getFileName();
			if (image != null && FileUtil.saveImgFile(image, tempFileName)) {
				final String tempFilePath = tempFileName;
				final MessageVo messageVo = new MessageVo();
				messageVo.setDate(User.gettime());
				messageVo.setIsleft("1");
				messageVo.setMessage(tempFilePath);
				messageVo.setMessageType(1);
				messageVo.setQuestionId(qid);
				messageVo.setSendState("0");
				list.add(messageVo);
				Chat_Mes.save_chat_mes(this, messageVo, User.readTocken());
				// Refreshes the existing adapter instead of recreating it as the other send paths
				// do.
				adapter.notifyDataSetChanged();
				listView.setSelection(list.size());
				// Offline, the image is kept locally and marked failed at once.
				if (Config.net_is_connect) {
					TypedFile imgFile = new TypedFile(
							"application/octet-stream", new File(tempFilePath));
					ApiService.getHttpService().sendImg(imgFile, qid,
							new Callback<ReturnObject>() {
								@Override
								public void success(ReturnObject result,
										Response response) {
									// Handles the same result codes as sendBitmap: 0 stores the
									// server string, 4 ends the session, others fail.
									if (result.getCode() == 0) {
										messageVo.setMessage(result.getMessage());
										adapter.notifyDataSetChanged();
										// 成功状态
										Chat_Mes.updatasendstatesuecc(
												DieticanAnswerGetNoWaSKActivity.this,
												qid, User.readTocken(),
												messageVo.getDate());
									} else if (result.getCode() == 4) {
										// 失败状态
										Chat_Mes.upDatesendstatefaile(
												DieticanAnswerGetNoWaSKActivity.this,
												qid, User.readTocken(),
												messageVo.getDate());
										// 弹出使用完毕
										isget = false;
										Toast.makeText(
												DieticanAnswerGetNoWaSKActivity.this,
												result.getMessage(), 1).show();

										Talk_Master.updatehistory(
												DieticanAnswerGetNoWaSKActivity.this,
												qid, User.readTocken());
										chooseTemAdd
												.setVisibility(View.VISIBLE);
										chooseTemAdd_end
												.setVisibility(View.VISIBLE);
										chooseTemAdd_endChatTv
												.setVisibility(View.VISIBLE);
										choOrInput.setVisibility(View.GONE);
										rightbt.setVisibility(View.GONE);
										chooseTemAdd_chopic
												.setVisibility(View.GONE);
										die_queInfoGv.setVisibility(View.GONE);
										is_over = false;
										Intent intent1 = new Intent();
										intent1.setAction("com.task.recevieend");
										sendBroadcast(intent1);
										closeImm();
									} else {
										messageVo.setSendState("2");
										adapter.notifyDataSetChanged();
										// 失败状态
										Chat_Mes.upDatesendstatefaile(
												DieticanAnswerGetNoWaSKActivity.this,
												qid, User.readTocken(),
												messageVo.getDate());
									}
								}

								@Override
								public void failure(RetrofitError error) {
									System.out.println("error____:" + error);
									Toast.makeText(
											DieticanAnswerGetNoWaSKActivity.this,
											error.getMessage(), 0).show();
									messageVo.setSendState("2");
									adapter.notifyDataSetChanged();
									// 失败状态
									Chat_Mes.upDatesendstatefaile(
											DieticanAnswerGetNoWaSKActivity.this,
											qid, User.readTocken(),
											messageVo.getDate());
								}
							});
				} else {
					messageVo.setSendState("2");
					adapter.notifyDataSetChanged();
					// 失败状态
					Chat_Mes.upDatesendstatefaile(this, qid, User.readTocken(),
							messageVo.getDate());
				}
			}
		}
	}

	/**
	 * 根据传入的uri得到缩略图
	 * 
	 * @param uri
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
			IOException {
		Bitmap bitmap = null;
		int originalSize;
		double ratioSize;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inDither = true;// optional
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		InputStream input = this.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(input, null, options);
		input.close();
		// Returns null when the bounds can't be read, since the first pass reports -1 for each
		// unknown dimension.
		if ((options.outWidth == -1) || (options.outHeight == -1)) {
			return bitmap;
		} else {
			originalSize = (options.outHeight > options.outWidth) ? options.outHeight
					: options.outWidth;
			// Integer division happens before widening to double, so 1500/960 gives 1.0 and the
			// image is decoded at full size.
			ratioSize = (originalSize > size) ? (originalSize / size) : 1.0;
		}
		BitmapFactory.Options Options = new BitmapFactory.Options();
		Options.inSampleSize = getPowerOfTwoForSampleRatio(ratioSize);
		Options.inDither = true;// optional
		Options.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		// The stream is opened again because the bounds pass already consumed and closed the first
		// one.
		input = this.getContentResolver().openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(input, null, Options);
		input.close();
		return bitmap;
	}

	/**
	 * 根据压缩比例获取到对应的2的倍数
	 * 
	 * @param ratio
	 * @return
	 */
	private int getPowerOfTwoForSampleRatio(double ratio) {
		// Rounds the ratio down to a power of two, the form inSampleSize uses: a ratio of 6.0
		// gives 4, and a ratio below 1 floors to 0, so 1 is returned.
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

	/**
	 * 获取到某个bitmap的指定尺寸大小的缩略图
	 * 
	 * @param originalImage
	 * @param size
	 * @return
	 */
	private Bitmap getImgThumbnail(Bitmap originalImage, int size) {
		Bitmap bitmap = null;
		float ratioSize;
		int originalWidth = 0;
		int originalHeight = 0;
		if (originalImage == null) {
			return bitmap;
		} else {
			originalWidth = originalImage.getWidth();
			originalHeight = originalImage.getHeight();
			int originalSize = (originalHeight > originalWidth) ? originalHeight
					: originalWidth;
			// originalSize / size is integer division, so the ratio is always a whole number of at
			// least 1.
			ratioSize = (originalSize > size) ? (originalSize / size) : 1;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(1 / ratioSize, 1 / ratioSize);
		bitmap = Bitmap.createBitmap(originalImage, 0, 0, originalWidth,
				originalHeight, matrix, true);
		return bitmap;
	}

	/**
	 * Keeps the send button label in step with the input: non-empty text shows "发送" and empty text
	 * shows "语音", which onClick uses as its mode.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Holds the latest text so afterTextChanged can test its length.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The background color is set to the same value in both branches; only the label
			// changes.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		unregisterReceiver(recevieupdataState);
		unregisterReceiver(mBroadcastReceivervoice);
		unregisterReceiver(mBroadcastplayvoice);
		unregisterReceiver(recevienet);
		mHandler.removeCallbacks(runable_HB);
	}

	private void stopplayservice() {
		// Stops the voice playback service when leaving the chat.
		Intent intentfinifsh = new Intent();
		intentfinifsh.setClass(this, PlayerService.class);
		stopService(intentfinifsh);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first press of the back key is handled here, doing the same as the back button,
		// and returns false; all other keys go to the default dispatch.
		boolean bb = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Config.isin = false;
			isget = false;
			stopplayservice();
			finish();
		} else {
			bb = super.dispatchKeyEvent(event);
		}
		return bb;
	}

	/**
	 * 重新发送消息
	 */
	private void repeatsend() {
		switch (list.get(pos).getMessageType()) {
		// 判断消息类型
		case 0:
			// 文本
			new AsyncTask<Object, Integer, ReturnResultVo>() {
				@Override
				protected ReturnResultVo doInBackground(Object... params) {
					ReturnResultVo vo = null;
					try {
						vo = ApiService.getHttpService().ask(
								new UserQuestionVo(qid, list.get(pos)
										.getMessage(), "0"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return vo;
				}

				@Override
				protected void onPostExecute(ReturnResultVo result) {
					// A null result, from a thrown call, leaves pos and repeatordel unchanged.
					if (result != null) {
						if (result.getCode() == 0) {
							// Code 0 marks the message sent in memory and in storage, matched by
							// its date.
							list.get(pos).setSendState("1");
							Chat_Mes.updatasendstatesuecc(
									DieticanAnswerGetNoWaSKActivity.this, qid,
									User.readTocken(), list.get(pos).getDate());
							adapter.notifyDataSetChanged();
						} else if (result.getCode() == 4) {
							Toast.makeText(DieticanAnswerGetNoWaSKActivity.this,
									result.getMessage(), 1).show();
							Talk_Master.updatehistory(
									DieticanAnswerGetNoWaSKActivity.this, qid,
									User.readTocken());
							chooseTemAdd.setVisibility(View.VISIBLE);
							chooseTemAdd_end.setVisibility(View.VISIBLE);
							chooseTemAdd_endChatTv.setVisibility(View.VISIBLE);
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
				}
			}.execute();
			break;
		case 1:
			// 图片
			TypedFile imgFile = new TypedFile("application/octet-stream",
					new File(list.get(pos).getMessage()));
			ApiService.getHttpService().sendImg(imgFile, qid,
					new Callback<ReturnObject>() {
						@Override
						public void success(ReturnObject result,
								Response response) {
							if (result.getCode() == 0) {
								Chat_Mes.updatasendstatesuecc(
										DieticanAnswerGetNoWaSKActivity.this,
										qid, User.readTocken(), list.get(pos)
												.getDate());
								list.get(pos).setSendState("1");
								adapter.notifyDataSetChanged();
							} else if (result.getCode() == 4) {
								Toast.makeText(
										DieticanAnswerGetNoWaSKActivity.this,
										result.getMessage(), 1).show();

								Talk_Master.updatehistory(
										DieticanAnswerGetNoWaSKActivity.this,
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
						public void failure(RetrofitError error) {

						}
					});
			break;
		case 2:
			// 语音
			String tempFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ "corfirmWFile"
					+ "/"
					+ list.get(pos).getMessage();
			TypedFile voiceFile = new TypedFile("application/octet-stream",
					new File(tempFilePath));
			ApiService.getHttpService().sendvoicemsg(voiceFile, qid,
					list.get(pos).getDuration(), new Callback<ReturnObject>() {
						@Override
						public void success(ReturnObject result,
								Response response) {
							if (result.getCode() == 0) {
								Chat_Mes.updatasendstatesuecc(
										DieticanAnswerGetNoWaSKActivity.this,
										qid, User.readTocken(), list.get(pos)
												.getDate());
								list.get(pos).setSendState("1");
								adapter.notifyDataSetChanged();
							} else if (result.getCode() == 4) {
								Talk_Master.updatehistory(
										DieticanAnswerGetNoWaSKActivity.this,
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
						public void failure(RetrofitError error) {

						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// pos > 0 skips the header at index 0, which can't be chosen anyway because its isleft is
		// "4".
		if (pos > 0) {
			// A retry runs only while online; when offline, pos and repeatordel stay set and the
			// retry waits for a later resume.
			if (repeatordel == 1 && Config.net_is_connect) {
				repeatsend();
			} else if (repeatordel == 2) {
				// The stored copy is deleted by its date string, which serves as the key in the
				// other Chat_Mes updates too.
				Chat_Mes.delete(this, list.get(pos).getDate());
				list.remove(pos);
				adapter.notifyDataSetChanged();
				pos = -1;
				repeatordel = 0;
			}
		}
		// Sends the finish request when the end-conversation popup has set issetover.
		if (issetover == true) {
			new AsyncTask<Object, Integer, WinAppCommonResultVo>() {
				@Override
				protected WinAppCommonResultVo doInBackground(Object... params) {
					WinAppCommonResultVo result = null;
					try {
						result = ApiService.getHttpService()
								.finishask(new FinishQuestionVo(qid));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				protected void onPostExecute(WinAppCommonResultVo result) {
					if (result == null) {
						// A null result, from a thrown call, goes to handler case 3, which clears
						// the flags and shows the network error.
						mHandler.sendEmptyMessage(3);
					} else {
						isget = false;
						Talk_Master.updatehistory(
								DieticanAnswerGetNoWaSKActivity.this, qid,
								User.readTocken());
						// Appends an end marker (isleft "2", type 5) before handler case 2
						// rebuilds the adapter and shows the end panel.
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

		// Both flags are cleared on every resume, so a cancelled popup allows another end attempt
		// and the finish request runs once.
		is_over = false;
		issetover = false;

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume for session timing.
		MobclickAgent.onPause(this);
	};

}
