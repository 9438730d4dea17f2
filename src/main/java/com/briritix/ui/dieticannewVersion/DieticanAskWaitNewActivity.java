/*
 * Shows a waiting screen after a question is sent: a pulsing animation, a rising counter and
 * doctor avatars in random spots, while it polls the server for who takes the question. onCreate
 * reads the intent and Config.qid, then init posts runable_HB. Every two seconds that runnable
 * queues message 2, which adds an avatar, and message 1, which updates the counter and calls
 * getnowAsk. When getnowAsk gets a result whose dietician id is not "-1", it saves the chat and
 * opens the answer screen. The back key, the left button and the cancel path in onResume all end
 * the screen, and onDestroy stops the loop.
 */
package com.briritix.ui.dieticannewVersion;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.CancleQuestionVo;
import com.briritix.bean.Config;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.bean.ReturnResultVo;
import com.briritix.beanv3.CentenVo;
import com.briritix.datamaster.Talk_Master;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.CancelDieticanAskWaite;
import com.briritix.ui.dietican.DieticanAnswerGetNoWaSKMoneyActivity;
import com.briritix.ui.dietican.MyAskService;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DieticanAskWaitNewActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView die_askWaitNum_tv;// 人气值/人
	private TextView die_askWaitBtn_tv;// 取消咨询/
	/**
	 * Static flag read in onResume, where true sends a cancel request; onCreate clears it for each
	 * new screen.
	 */
	public static boolean is_cancel = false;
	private LinearLayout leftbt;
	private TextView text_d;
	private TextView questiontxt;
	/**
	 * While true, runable_HB reschedules itself and triggers polling; cleared when the screen ends
	 * or a dietician is found.
	 */
	private boolean isadd = true;
	/**
	 * Counter shown in die_askWaitNum_tv; it grows by 1 to 10 each tick and is capped at maxvaule
	 * in message 1.
	 */
	private int dnum = 0;
	/**
	 * Intent extra; "waite" starts the counter at its ceiling and skips the MyAskService screen
	 * and broadcast on leaving.
	 */
	private String type = "start";
	/**
	 * Question id sent to getnowask and to cancel; it stays empty when Config.qid is null or
	 * empty.
	 */
	String qidString = "";
	private RelativeLayout group;
	/**
	 * True while a getnowask request is pending, so the two-second ticks don't stack requests.
	 */
	private boolean is_getdata=false;
	private String question = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dieticanaskwaitnew);
		type = getIntent().getStringExtra("type");

		is_cancel = false;
		if (Config.qid != null && !Config.qid.equals("")) {
			qidString = Config.qid;
		}
		findView();
		init();
	}
	
	/**
	 * Returns b plus a random fraction of a, truncated, so getrandom(10,40) gives 10 to 49.
	 */
	private int getrandom(int b,int a){
		double m=0d;
		m=b+Math.random()*a;
		return (int)m;
	}
	/**
	 * Margin sets for the current round of avatars; message 2 refills it when empty or after four
	 * avatars.
	 */
	List<CentenVo> sc=new ArrayList<CentenVo>();
	/**
	 * Builds five margin sets, converted with User.dip2px. Four use a random 10 to 49 dp offset x
	 * on two adjacent sides and 160 dp minus x on the other two, each with a different pair of
	 * sides. The fifth uses an 80 to 169 dp offset against 140 dp. Shuffling decides which four
	 * get used in a round.
	 */
	private List<CentenVo> getcens(){
		List<CentenVo> vos=new ArrayList<CentenVo>();
		CentenVo vo=new CentenVo();
		int x=User.dip2px(this, getrandom(10,40));
		vo.setLeft(x);
		vo.setTop(x);
		vo.setRight(User.dip2px(this, 160)-x);
		vo.setBottom(User.dip2px(this, 160)-x);
		vos.add(vo);
		vo=new CentenVo();
		x=User.dip2px(this, getrandom(10,40));
		vo.setRight(x);
		vo.setBottom(x);
		vo.setLeft(User.dip2px(this, 160)-x);
		vo.setTop(User.dip2px(this, 160)-x);
		vos.add(vo);
		vo=new CentenVo();
		x=User.dip2px(this, getrandom(10,40));
		vo.setRight(x);
		vo.setTop(x);
		vo.setLeft(User.dip2px(this, 160)-x);
		vo.setBottom(User.dip2px(this, 160)-x);
		vos.add(vo);
		vo=new CentenVo();
		x=User.dip2px(this, getrandom(10,40));
		vo.setLeft(x);
		vo.setBottom(x);
		vo.setRight(User.dip2px(this, 160)-x);
		vo.setTop(User.dip2px(this, 160)-x);
		vos.add(vo);
		vo=new CentenVo();
		x=User.dip2px(this, getrandom(80,90));
		vo.setLeft(x);
		vo.setBottom(User.dip2px(this, 140)-x);
		vo.setRight(User.dip2px(this, 140)-x);
		vo.setTop(x);
		vos.add(vo);
		Collections.shuffle(vos);
		return vos;
		}

	private void findView() {
		group = (RelativeLayout) findViewById(R.id.viewGroup);
		die_askWaitNum_tv = (TextView) findViewById(R.id.die_askWaitNum_tv);
		die_askWaitBtn_tv = (TextView) findViewById(R.id.die_askWaitBtn_tv);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		text_d = (TextView) findViewById(R.id.text_d);
		questiontxt=(TextView) findViewById(R.id.question);
		die_askWaitBtn_tv.setOnClickListener(this);
		leftbt.setOnClickListener(this);
		question=getIntent().getStringExtra("question");
		if(question!=null){
			questiontxt.setText(question);
		}
		PulsatorLayout pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
		pulsator.start();
		// Counter ceiling, 100 to 299, chosen once per screen.
		maxvaule=(int)(100+Math.random()*200);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down press of back is handled, so auto-repeat events don't finish the
		// screen again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// Unless type is "waite", opens MyAskService via startActivity and broadcasts
			// com.task.finishactivity before finishing; onClick repeats these steps for leftbt.
			if (!type.equals("waite")) {
				Intent intentservice = new Intent(
						DieticanAskWaitNewActivity.this, MyAskService.class);
				DieticanAskWaitNewActivity.this.startActivity(intentservice);

				Intent intent1 = new Intent();
				intent1.setAction("com.task.finishactivity");
				DieticanAskWaitNewActivity.this.sendBroadcast(intent1);

			}
			finish();
			// Returning false without calling super keeps the back event from its default
			// handling.
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private void init() {
		if (type.equals("waite")) {
			// A "waite" screen shows the ceiling at once, so the first tick only clamps it there.
			dnum = maxvaule;
		}
		mHandler.post(runable_HB);
		die_askWaitNum_tv.setText(dnum + "");
	}
	private int maxvaule=0;

	private ImageView[] images = new ImageView[5];
	private int addimage = 0;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// dnum only grows in runable_HB, so once clamped it stays at maxvaule.
				if (dnum > maxvaule) {
					dnum = maxvaule;
				}
				if (dnum < maxvaule) {
				}
				die_askWaitNum_tv.setText("" + dnum);
				if (dnum == maxvaule) {
				}
				
					// Each tick polls getnowAsk unless the previous request has not returned.
					if (!is_getdata) {
						getnowAsk();
					}
				break;
			case 2:
				RelativeLayout.LayoutParams para;
				para = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				ImageView iamgeview = new ImageView(DieticanAskWaitNewActivity.this);
				// Slots 0 to 3 are filled in a round. When addimage reaches 4 it drops back to 0,
				// new positions are drawn and every child of group is removed, so at most four
				// avatars show.
				if (addimage<4) {
					if (sc.size()==0) {
					sc=getcens();
					}
				}else {
					addimage=addimage-4;
					sc.clear();
					sc=getcens();
					group.removeAllViews();
				}
				
				// For example, with x = 30 dp in the first set, left and top get 30 dp and right
				// and bottom get 130 dp.
				para.setMargins(sc.get(addimage).getLeft(), sc.get(addimage).getTop(),  sc.get(addimage).getRight(),  sc.get(addimage).getBottom());
			    iamgeview.setLayoutParams(para);			    
			    iamgeview.setImageResource(R.drawable.head_doctor);
				images[addimage] = iamgeview;
				group.addView(images[addimage]);
				if (addimage==9) {
					addimage=0;
				}else {
					addimage++;	
				}

				break;
			}

		}
	};
	Runnable runable_HB = new Runnable() {
		@Override
		public void run() {
			try {
				mHandler.sendEmptyMessage(2);
				// b is 1 to 10, so the counter rises about 5.5 per tick; from 0 it takes around 36
				// ticks to reach a ceiling of 200.
				int b = (int) (1.0 + Math.random() * 10.0);
				dnum = dnum + b;
				// Message 2 is sent before this check, so one more avatar is added even after
				// isadd turns false.
				if (isadd) {
					mHandler.postDelayed(runable_HB, 2 * 1000);
					mHandler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onDestroy() {
		isadd = false;
		// Drops the pending runable_HB and queued messages so nothing touches the views after
		// destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftbt:
			if (!type.equals("waite")) {
				Intent intentservice = new Intent(
						DieticanAskWaitNewActivity.this, MyAskService.class);
				DieticanAskWaitNewActivity.this.startActivity(intentservice);

				Intent intent1 = new Intent();
				intent1.setAction("com.task.finishactivity");
				DieticanAskWaitNewActivity.this.sendBroadcast(intent1);

			}
			finish();
			break;
		case R.id.die_askWaitBtn_tv:
			// The action depends on the button's current label: 取消咨询 opens the cancel screen, 继续等待
			// stops the loop and leaves.
			if (die_askWaitBtn_tv.getText().toString().equals("取消咨询")) {
				Intent intent = new Intent(DieticanAskWaitNewActivity.this,
						CancelDieticanAskWaite.class);
				DieticanAskWaitNewActivity.this.startActivity(intent);
			} else if (die_askWaitBtn_tv.getText().toString().equals("继续等待")) {
				isadd = false;
				Intent intent1 = new Intent();
				intent1.setAction("com.task.finishactivity");
				DieticanAskWaitNewActivity.this.sendBroadcast(intent1);
				finish();
			}
			break;
		default:
			break;
		}

	}

	private void getnowAsk() {
		// Set before the call and cleared in both callbacks, so at most one request is pending.
		is_getdata=true;
		ApiService
				.getHttpService()
				.getnowask(
						qidString,
						new Callback<QuestionHistoryListVo.QuestionHistory>() {

							@Override
							public void success(
									QuestionHistoryListVo.QuestionHistory result,
									Response response) {
								is_getdata = false;
								// A null result or a dieticanId of "-1" leaves the screen open,
								// and the next tick asks again.
								if (result != null
										&& !result.getDieticanId().equals("-1")) {
									Intent mIntent = new Intent(
											DieticanAskWaitNewActivity.this,
											DieticanAnswerGetNoWaSKMoneyActivity.class);
									// Copies the answer into a new record with evaluate type 0,
									// the current time and talk state "1", then saves it through
									// Talk_Master with the user token.
									QuestionHistoryListVo.QuestionHistory que = new QuestionHistoryListVo.QuestionHistory();
									que.setQuestionId(result.getQuestionId());
									que.setQuestionTag(result.getQuestionTag());
									que.setTitle(result.getTitle());
									que.setOpenId(result.getOpenId());
									que.setEvaluateType(0);
									que.setQuestionTime(User.gettime());
									que.settalkstate("1");
									que.setOpenedUserId(result.getOpenedUserId());
									que.setOpenedUserName(result.getOpenedUserName());
									que.setDieticanName(result.getDieticanName());
									que.setDieticanImg(result.getDieticanImg());
									que.setDireuserid(result.getDieticanId()+"");
									que.setEmployer(result.getEmployer());
									que.setProfession(result.getProfession());
									Talk_Master.save_chat_mes(
											DieticanAskWaitNewActivity.this, que,
											User.readTocken());
									// Ids and flags are passed as strings, with empty preqid and
									// preid and asktype "free".
									mIntent.putExtra("preqid", "");
									mIntent.putExtra("asktype", "free");
									mIntent.putExtra("qid",
											result.getQuestionId());
									mIntent.putExtra("tag",
											result.getQuestionTag());
									mIntent.putExtra("title", result.getTitle());
									mIntent.putExtra("isopen",
											result.getOpenId() + "");
									mIntent.putExtra("directname",
											result.getDieticanName());
									mIntent.putExtra("directjob",
											result.getEmployer());
									mIntent.putExtra("directproessinon",
											result.getProfession());
									mIntent.putExtra("evetype",
											result.getEvaluateType() + "");
									mIntent.putExtra("preid", "");
									mIntent.putExtra("directid", result.getDieticanId());
									DieticanAskWaitNewActivity.this
											.startActivity(mIntent);
									// Stops the tick loop and broadcasts com.task.finishactivity
									// before finishing.
									isadd = false;
									Intent intent1 = new Intent();
									intent1.setAction("com.task.finishactivity");
									DieticanAskWaitNewActivity.this
											.sendBroadcast(intent1);
									finish();
									return;
								}

							}

							@Override
							public void failure(RetrofitError error) {
								// Only clears the flag; the next tick retries.
								is_getdata = false;
								return;
							}
						});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Sends the cancel for qidString off the main thread. Code 0 stops the loop and finishes;
		// any other code pushes the counter to its ceiling and refreshes it.
		if (is_cancel) {
			new AsyncTask<Object, Integer, ReturnResultVo>() {
				@Override
				protected ReturnResultVo doInBackground(Object... params) {
					ReturnResultVo vo = null;
					try {
						vo = ApiService.getHttpService().cancel(
								new CancleQuestionVo(qidString));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return vo;
				}

				@Override
				protected void onPostExecute(ReturnResultVo result) {
					if (result != null) {
						if (result.getCode() == 0) {
							isadd = false;
							finish();
						} else {
							dnum = maxvaule;
							mHandler.sendEmptyMessage(1);
						}
					}
				}
			}.execute();
			// finish runs right after execute, so the screen closes without waiting for the cancel
			// result.
			finish();
		}
	}

}
