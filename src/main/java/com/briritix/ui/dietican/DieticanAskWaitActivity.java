/*
 * Runs the waiting screen that is shown after a consultation question is submitted. A Runnable on
 * the main-thread Handler ticks every 3 seconds and raises a counter capped at 60. Each tick sends
 * message 1, which refreshes the count and button state and starts one `getnowask` poll if none is
 * pending. When a poll returns a real dietitian id, the question is saved locally and the answer
 * screen opens. The back key and the buttons open a cancel screen or broadcast
 * `com.task.finishactivity` and finish, and `onResume` sends the cancel request when the static
 * `is_cancel` flag is set.
 */
package com.briritix.ui.dietican;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.CancleQuestionVo;
import com.briritix.bean.Config;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.bean.ReturnResultVo;
import com.briritix.datamaster.Talk_Master;
import com.briritix.jkqapp.R;
import com.briritix.util.User;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DieticanAskWaitActivity extends BaseActivity implements View.OnClickListener {
	private static final int MSG_WAVE2_ANIMATION = 2;
	private static final int MSG_WAVE3_ANIMATION = 3;
	private static final int OFFSET = 600;
	/**
	 * Static, so code outside this instance can set it; `onResume` checks it, and `onCreate`
	 * resets it for each new screen.
	 */
	public static boolean is_cancel = false;
	private ImageView mWave1;
	private AnimationSet mAnimationSet1;
	private TextView die_askWaitNum_tv, die_askWaitBtn_tv, text_d, re_send;
	/**
	 * Keeps the 3-second loop alive; setting it false stops `runable_HB` from posting itself
	 * again.
	 */
	private boolean isadd = true;
	/**
	 * Number of ticks waited, shown on screen; the Handler clamps it to 60.
	 */
	private int dnum = 0;
	private String type = "start";
	String qidString = "";
	/**
	 * True while a `getnowask` request is pending, so ticks do not stack parallel requests.
	 */
	private boolean is_getdata = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dieticanaskwaitnew);
		type = this.getIntent().getStringExtra("type");
		is_cancel = false;
		// `qidString` stays "" unless `Config.qid` holds a non-empty id; every poll and the cancel
		// request send this value.
		if (Config.qid != null && !Config.qid.equals("")) {
			qidString = Config.qid;
		}
		PulsatorLayout pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
		pulsator.start();
		findView();
		init();

	}

	private void findView() {
		die_askWaitNum_tv = (TextView) findViewById(R.id.die_askWaitNum_tv);
		die_askWaitBtn_tv = (TextView) findViewById(R.id.die_askWaitBtn_tv);
		text_d = (TextView) findViewById(R.id.text_d);
		re_send = (TextView) findViewById(R.id.re_send);
		die_askWaitBtn_tv.setOnClickListener(this);
		re_send.setOnClickListener(this);
		mWave1 = (ImageView) this.findViewById(R.id.wave1);
		mAnimationSet1 = initAnimationSet();
		showWaveAnimation();
	}

	private AnimationSet initAnimationSet() {
		AnimationSet animationSet = new AnimationSet(true);
		// Scales from 1x to 1.7x around the view's centre over 1800 ms and repeats forever, until
		// `clearWaveAnimation` stops it.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.7f, 1, 1.7f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(1800);
		scaleAnimation.setRepeatCount(Animation.INFINITE);// 设置循环次数
		animationSet.addAnimation(scaleAnimation);
		return animationSet;
	}

	private void showWaveAnimation() {
		mWave1.startAnimation(mAnimationSet1);
	}

	private void clearWaveAnimation() {
		mWave1.clearAnimation();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		// Only the first ACTION_DOWN of the back key is caught, so a held key does not open
		// several cancel screens.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, CancelDieticanAskWaite.class);
			startActivity(intent);
			// Returning false without calling super keeps the back key from closing this screen;
			// the user goes to the cancel screen instead.
			result = false;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	private void init() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.task.receviemes");
		// Must stay paired with the `unregisterReceiver` call in `onDestroy`.
		this.registerReceiver(mBroadcastReceiver, mFilter);
		// In "waite" mode the count starts at 60, so the first tick makes it 61, it is clamped
		// back to 60, and the resend option shows at once.
		if (type.equals("waite")) {
			dnum = 60;
		}
		// `post` runs the first tick right away. From 0 the screen shows 1 at once and reaches 60
		// on the 60th tick, 177 seconds later.
		mHandler.post(runable_HB);
		die_askWaitNum_tv.setText(dnum + "");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the loop, removes the queued Runnable and any pending message 1, so no tick
		// touches views after the screen is destroyed.
		isadd = false;
		mHandler.removeCallbacks(runable_HB);
		mHandler.removeMessages(1);
		this.unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_send:
			isadd = false;
			Intent finishIntent = new Intent();
			finishIntent.setAction("com.task.finishactivity");
			this.sendBroadcast(finishIntent);
			this.finish();
			break;
		case R.id.die_askWaitBtn_tv:
			// The action depends on the label the Handler last set: the cancel-consultation label
			// opens the cancel screen, and the continue-waiting label closes this flow.
			if (die_askWaitBtn_tv.getText().toString().equals("撤销本次咨询")) {
				Intent intent = new Intent(this, CancelDieticanAskWaite.class);
				startActivity(intent);
			} else if (die_askWaitBtn_tv.getText().toString().equals("继续等待")) {
				isadd = false;
				Intent finishIntent1 = new Intent();
				finishIntent1.setAction("com.task.finishactivity");
				this.sendBroadcast(finishIntent1);
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// For example, 61 set by a failed cancel becomes 60 here. That hides nothing and
				// shows the resend option instead of setting the cancel label.
				if (dnum > 60) {
					dnum = 60;
				}
				if (dnum < 60) {
					die_askWaitBtn_tv.setText("撤销本次咨询");
				} else {
					re_send.setVisibility(View.VISIBLE);
				}
				die_askWaitNum_tv.setText(dnum + "");
				if (dnum == 60) {
				}
				// A tick that arrives while a request is still open is skipped for polling, but it
				// still refreshes the count.
				if (!is_getdata) {
					getnowAsk();
				}
				break;
			}
		}
	};

	Runnable runable_HB = new Runnable() {
		@Override
		public void run() {
			try {
				// The counter goes up on every run, but rescheduling and the UI message happen
				// only while `isadd` is true.
				dnum++;
				// 使用PostDelay方法，表示在UI线程中延时3秒再去执行这个Runnable
				if (isadd) {
					mHandler.postDelayed(runable_HB, 3000);
					mHandler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void getnowAsk() {
		is_getdata = true;
		ApiService.getHttpService().getnowask(qidString,
				new retrofit.Callback<QuestionHistoryListVo.QuestionHistory>() {

					@Override
					public void failure(RetrofitError arg0) {
						// Both callbacks clear the flag, so the next tick can poll again after a
						// failure.
						is_getdata = false;
					}

					@Override
					public void success(QuestionHistoryListVo.QuestionHistory result, Response arg1) {
						is_getdata = false;
						if (result != null) {
							// A dietitian id of "-1" is treated as unanswered: nothing happens and
							// polling goes on.
							if (!result.getDieticanId().equals("-1")) {
								Intent mIntent = new Intent(
										DieticanAskWaitActivity.this,
										DieticanAnswerGetNoWaSKMoneyActivity.class);
								// Builds a new record rather than saving `result` as is, fixing
								// talk state "1", evaluate type 0 and the current time.
								QuestionHistoryListVo.QuestionHistory que = new QuestionHistoryListVo.QuestionHistory();
								que.setQuestionId(result.getQuestionId());
								que.setQuestionTag(result.getQuestionTag());
								que.setTitle(result.getTitle());
								que.setOpenId(result.getOpenId());
								que.setEvaluateType(0);
								que.setQuestionTime(User.gettime());
								que.settalkstate("1");
								que.setOpenedUserId(result.getOpenedUserId());
								que.setOpenedUserName(result
										.getOpenedUserName());
								que.setDieticanName(result.getDieticanName());
								que.setDieticanImg(result.getDieticanImg());
								que.setDireuserid("" + result.getDieticanId());
								que.setEmployer(result.getEmployer());
								que.setProfession(result.getProfession());
								Talk_Master.save_chat_mes(
										DieticanAskWaitActivity.this, que,
										User.readTocken());
								mIntent.putExtra("preqid", "");
								mIntent.putExtra("asktype", "free");
								mIntent.putExtra("qid", result.getQuestionId());
								mIntent.putExtra("tag", result.getQuestionTag());
								mIntent.putExtra("title", result.getTitle());
								mIntent.putExtra("isopen", ""
										+ result.getOpenId());
								mIntent.putExtra("directname",
										result.getDieticanName());
								mIntent.putExtra("directjob",
										result.getEmployer());
								mIntent.putExtra("directproessinon",
										result.getProfession());
								mIntent.putExtra("evetype", ""
										+ result.getEvaluateType());
								mIntent.putExtra("preid", "");
								mIntent.putExtra("directid",
										result.getDieticanId());
								startActivity(mIntent);
								// Stops polling before the finish broadcast, so this screen and
								// the type chooser both close behind the answer screen.
								isadd = false;
								Intent finishIntent = new Intent();
								finishIntent.setAction("com.task.finishactivity");
								DieticanAskWaitActivity.this
										.sendBroadcast(finishIntent);
								finish();
							}
						}

					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(DieticanAskWaitActivity.this);
		// Runs the cancel request off the main thread, because the service call here is
		// synchronous and returns its result.
		if (is_cancel) {
			new AsyncTask<Object, Integer, ReturnResultVo>() {

				@Override
				protected ReturnResultVo doInBackground(Object... params) {
					ReturnResultVo vo = null;
					try {
						vo = ApiService
								.getHttpService()
								.cancel(new CancleQuestionVo(qidString));
					} catch (Exception e) {
						e.printStackTrace();
					}

					return vo;
				}

				@Override
				protected void onPostExecute(ReturnResultVo result) {

					if (result != null) {
						// Code 0 means the cancel succeeded, so the loop stops and the screen
						// closes.
						if (result.getCode() == 0) {
							isadd = false;
							DieticanAskWaitActivity.this.finish();
						} else {
							// Any other code forces the count past the cap, so the next message
							// clamps it to 60 and shows the resend option.
							dnum = 61;
							mHandler.sendEmptyMessage(1);
						}
					}
				}
			}.execute();
			this.finish();
		}
	}
}
