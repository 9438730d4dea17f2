/*
 * Shown when a question session ends, offering to ask another question or to close. Asking again
 * runs two chained background calls: getisfive first, then requesttask only if that returns code
 * 0. The request is built from Config.qtitle, Config.qtag and Config.qopenuid plus this screen's
 * qid. The is_onclick flag blocks repeat taps while either call runs and is cleared on every
 * failure path. Closing, by button or back key, replaces the shared Config.imagemap with an empty
 * map before finishing.
 */
package com.briritix.ui.dietican;

import android.graphics.Bitmap;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.RequestQuestionVo;
import com.briritix.bean.SmsVo;
import com.briritix.bean.WinAppCommonResultVo;
import com.briritix.jkqapp.R;
import com.briritix.util.User;

import java.util.HashMap;
import java.util.List;

/**
 * 结束问答时弹出
 */
public class DieticanAskEndActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Id of the question that just ended, read from the "qid" extra and passed as the second
	 * argument of requesttask.
	 */
	private String qid;
	private RelativeLayout die_AskEnd_oth, die_AskEnd_end;

	/**
	 * Set on the first tap of the ask-again button and cleared only when a call fails; on success
	 * the screen finishes with it still set.
	 */
	private boolean is_onclick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dietican_askend);
		findView();
		onClick();
	}

	private void findView() {
		die_AskEnd_oth = (RelativeLayout) findViewById(R.id.die_AskEnd_oth);
		die_AskEnd_end = (RelativeLayout) findViewById(R.id.die_AskEnd_end);
		qid = getIntent().getStringExtra("qid");

	}

	private void onClick() {
		die_AskEnd_oth.setOnClickListener(this);
		die_AskEnd_end.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.die_AskEnd_oth:
			if (!is_onclick) {
				is_onclick = true;

				// 先检查是否可以继续提问，通过后再发起提问
				new WinAsyncTask<Object, Integer, SmsVo>() {

					@Override
					protected SmsVo doInBackgroundTask(Object... params)
							throws Exception {
						return ApiService.getHttpService().getisfive();
					}

					@Override
					protected void onPostExecuted(SmsVo smsVo) {
						if (smsVo != null) {
							// Code 0 lets the question request go ahead; any other code shows the
							// server's info text and re-enables the button.
							if (smsVo.getCode() == 0) {

								new AsyncTask<Object, Integer, WinAppCommonResultVo>() {

									@Override
									protected WinAppCommonResultVo doInBackground(
											Object... params) {
										// This local shadows the qid field, which is why the
										// request below reaches the field through
										// DieticanAskEndActivity.this.qid.
										WinAppCommonResultVo qid = null;
										try {
											// Any exception while building or sending the request
											// is caught and leaves the result null, which
											// onPostExecute reports as a network error.
											qid = ApiService.getHttpService()
													.requesttask(
															new RequestQuestionVo(
																	User.readCid(),
																	Config.qtitle,
																	Config.qtag,
																	Integer.valueOf(Config.qopenuid)),
															DieticanAskEndActivity.this.qid);
										} catch (Exception e) {
											e.printStackTrace();
										}
										return qid;
									}

									@Override
									protected void onPostExecute(
											WinAppCommonResultVo result) {
										if (result == null) {
											Toast.makeText(
													DieticanAskEndActivity.this,
													"网络链接异常", Toast.LENGTH_SHORT)
													.show();
											is_onclick = false;
										} else {
											// The result value is stored as the current question
											// id for the wait screen and whatever follows it.
											Config.qid = result.getResult();
											Config.issendpic = true;
											Toast.makeText(
													DieticanAskEndActivity.this,
													"发送成功",
													Toast.LENGTH_SHORT).show();
											Intent intent = new Intent(
													DieticanAskEndActivity.this,
													DieticanAskWaitActivity.class);
											intent.putExtra("type", "start");
											startActivity(intent);
											finish();
										}

									}
								}.execute();
							} else {
								is_onclick = false;
								Toast.makeText(DieticanAskEndActivity.this,
										smsVo.getInfo(), Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(DieticanAskEndActivity.this,
									"网络链接异常", Toast.LENGTH_SHORT).show();
							is_onclick = false;
						}
					}
				}.execute();

			}
			break;
		case R.id.die_AskEnd_end:
			Config.imagemap = new HashMap<String, Bitmap>();
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Config.imagemap = new HashMap<String, Bitmap>();
			finish();
			// Returning false right after finish() skips super.onKeyDown, so the default back
			// handling never runs on top of this one.
			return false;
		}

		return super.onKeyDown(keyCode, event);

	}
}
