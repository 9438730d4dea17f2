/*
 * Runs the first step of password recovery. The user enters a phone number, requests an SMS code
 * and types it in; the server then checks the pair before the app moves to RegisterPwdActivity
 * with type "2". Requesting a code validates the number locally, calls pswgetcode, and on success
 * starts a 60-second countdown shown in datarelay. The countdown runnable and the Handler share
 * dnum and datarelay's text, and that text doubles as the flag for whether a new code may be sent.
 * Leaving through leftbt or the back key returns RESULT_OK with an empty phone extra.
 */
package com.briritix.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.app.FlowHelper;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;
import com.briritix.util.ToastHelper;

public class ForgetPsw extends BaseActivity {
	private Context mContext;
	private EditText mobileEdit,mobileAuthEdit;
	private String mobile = "sasda", mobileAuth;
	private LinearLayout mobileAuthLayout, nextStepBtn;
	private LinearLayout leftbt;
	private TextView backtitle, title,datarelay;
	/**
	 * Seconds left in the resend countdown; runable_HB decrements it and the handler resets it to
	 * 60 when it reaches 0.
	 */
	private int dnum=60;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_register);
		mContext = this;
		initView();
	}

	private void initView() {
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		mobileAuthEdit = (EditText) findViewById(R.id.mobile_auth_edit);
		mobileAuthLayout = (LinearLayout) findViewById(R.id.mobile_auth);
		nextStepBtn = (LinearLayout) findViewById(R.id.to_next_btn);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		backtitle = (TextView) findViewById(R.id.backtitle);
		title = (TextView) findViewById(com.cjj.R.id.title);
		datarelay = (TextView) findViewById(R.id.datarelay);

		backtitle.setText("登录");
		backtitle.setVisibility(View.VISIBLE);
		title.setVisibility(View.GONE);

		mobileAuthLayout.setOnClickListener(clkListener);

		mobileEdit.addTextChangedListener(textWatcher);
		mobileAuthEdit.addTextChangedListener(textWatcher);

		leftbt.setOnClickListener(clkListener);


		nextStepBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// paramsCheck also copies both inputs into mobile and mobileAuth, which the
				// background task reads, so it must run first.
				if (paramsCheck()) {
					try {
						new WinAsyncTask<Object, Integer, SmsVo>() {
							@Override
							protected SmsVo doInBackgroundTask(Object... params) throws Exception {
								return ApiService.getHttpService().pswvalidateCode(mobile, mobileAuth);
							}

							@Override
							protected void onPostExecuted(SmsVo result) {
								// Only code 0 counts as a match; the number, code and type "2" are
								// then passed on and this screen finishes. A null result shows the
								// same mismatch toast.
								if (result != null && result.getCode().intValue() == 0) {
									final Bundle bundle = new Bundle();
									bundle.putString("mobile", mobile);
									bundle.putString("mobileAuth", mobileAuth);
									bundle.putString("type","2");

									FlowHelper.go2Profile(mContext,RegisterPwdActivity.class, bundle);
									ForgetPsw.this.finish();
								} else {
									Toast.makeText(ForgetPsw.this, "验证码不匹配",	Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							protected void cancelProgressDlg() {

							}
						}.execute();
					} catch (Exception e) {
					}
				}
			}
		});
	}

	private View.OnClickListener clkListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.leftbt:
					setResult(RESULT_OK, new Intent().putExtra("phone", ""));
					finish();
					break;
				case R.id.mobile_auth:
					// datarelay's text is the send gate. Any text other than the idle label means
					// a countdown is running, so the tap is ignored without a message; an empty
					// number gets a toast.
					if (mobileEdit.getText().toString().equals("")|| !datarelay.getText().toString().equals("发送验证码")) {
						if (mobileEdit.getText().toString().equals("")) {
							Toast.makeText(ForgetPsw.this, "请输入手机号",
									Toast.LENGTH_SHORT).show();
						}
						return;
					}
					// Accepts only 11 characters starting with "1". For example, a 10-digit entry
					// or one starting with "2" is rejected with a format toast.
					if (!(mobileEdit.getText().toString().length() == 11 && mobileEdit.getText().toString().substring(0, 1).equals("1"))) {
						Toast.makeText(ForgetPsw.this, "手机号格式错误",
								Toast.LENGTH_SHORT).show();
						return;
					}
					try {
						new WinAsyncTask<Object, Integer, SmsVo>() {
							@Override
							protected SmsVo doInBackgroundTask(Object... params) throws Exception {
								return ApiService.getHttpService().pswgetcode(mobileEdit.getText().toString());
							}

							@Override
							protected void onPostExecuted(SmsVo result) {
								if (result != null && result.getCode().intValue() == 0) {
									// On success the label shows 60 in the border colour and the
									// countdown starts at once. A non-zero code shows the server's
									// info text, and a null result shows nothing.
									datarelay.setText("60");
									datarelay.setTextColor(getResources().getColor(R.color.text_color_border));
									mHandler.post(runable_HB);
									Toast.makeText(ForgetPsw.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
								} else if (result != null && result.getCode().intValue() != 0){
									Toast.makeText(ForgetPsw.this, result.getInfo(), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							protected void cancelProgressDlg() {
							}
						}.execute();
					} catch (Exception e) {
					}
					break;
				default:
					break;
			}
		}
	};



	/**
	 * Runs on the main thread and writes dnum into datarelay for each message with what == 1. When
	 * dnum has reached 0, it resets dnum to 60 and restores the idle label and colour, which stops
	 * the runnable and re-enables sending.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					datarelay.setText("" + dnum);
					if (dnum == 0){
						dnum = 60;
						datarelay.setText("发送验证码");
						datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
					}
					break;
			}
		};
	};

	/**
	 * Each tick decrements dnum, reschedules itself one second later and asks the handler to
	 * redraw. The first tick turns 60 into 59, so the label reads 59. On the tick that brings dnum
	 * to 0, the handler restores the idle label. The following tick sees that label and returns
	 * without rescheduling.
	 */
	Runnable runable_HB = new Runnable() {
		@Override
		public void run() {
			try {
				dnum--;
				if (dnum < 0 || datarelay.getText().toString().equals("发送验证码")){
					return;
				}
				mHandler.postDelayed(runable_HB, 1 * 1000);
				mHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			if (StringUtil.isNotNull(mobileEdit.getText().toString())) {
			}
			if (StringUtil.isNotNull(mobileAuthEdit.getText().toString())) {
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	/**
	 * Copies both inputs into the fields and returns true only when neither is empty according to
	 * StringUtil.isNull, toasting about the first missing one.
	 */
	private boolean paramsCheck() {
		boolean resutlt = false;
		mobile = mobileEdit.getText().toString();
		mobileAuth = mobileAuthEdit.getText().toString();
		System.out.println("-----:" + mobile);
		if (StringUtil.isNull(mobile)) {
			ToastHelper.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNull(mobileAuth)) {
			ToastHelper.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			resutlt = true;
		}
		return resutlt;
	}

	/**
	 * Any back key event closes the screen with the same empty-phone result as leftbt; returning
	 * false skips super.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, new Intent().putExtra("phone", ""));
			ForgetPsw.this.finish();
			return false;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	;

	/**
	 * A touch that reaches the activity itself, rather than being consumed by a view, hides the
	 * keyboard for both inputs before normal handling.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mobileAuthEdit.getWindowToken(), 0);

		return super.onTouchEvent(event);

	}
	/**
	 * The "forgetpsw" analytics page is timed between onResume and onPause, so the two calls must
	 * stay paired.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("forgetpsw");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("forgetpsw");
		MobclickAgent.onPause(this);
	}
}
