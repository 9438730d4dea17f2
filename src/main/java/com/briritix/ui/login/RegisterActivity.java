/*
 * Runs the first step of registration. The user enters a phone number, requests an SMS code and
 * enters it; the code is checked on the server before RegisterPwdActivity opens with the number
 * and type "1". A successful send starts a 60-second countdown in the datarelay label, driven by
 * runable_HB and mHandler. The label's text doubles as state: the send button works again only
 * when it reads "发送验证码". is_click is shared by both requests so only one runs at a time, and a
 * receiver fills the code field from Config.msm.
 */
package com.briritix.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.briritix.app.FlowHelper;
import com.briritix.bean.Config;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;
import com.briritix.util.ToastHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends Activity {
	private Context mContext;
	private EditText mobileEdit,mobileAuthEdit;
	private LinearLayout mobileAuthLayout;
	private TextView datarelay;
	/**
	 * paramsCheck overwrites this initial value before validateCode uses it.
	 */
	private String mobile ="sasda",mobileAuth;
	private LinearLayout nextStepBtn;
	private LinearLayout leftbt;
	/**
	 * Seconds left in the resend countdown; set back to 60 when it reaches 0.
	 */
	private int dnum = 60;
	private boolean is_click = false;
	private android.view.View.OnClickListener clkListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.leftbt:
				finish();
				break;
			case R.id.mobile_auth:
				// Sending is refused while the number is empty, while the label is not the send
				// text (a countdown is running) or while another request is in flight. Only the
				// empty-number case shows a toast.
				if (mobileEdit.getText().toString().equals("") || !datarelay.getText().toString().equals("发送验证码") || is_click) {
					if (mobileEdit.getText().toString().equals("")) {
						is_click = false;
						Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
					}
					return;
				}else {
					is_click =true;
					ApiService.getHttpService().getcode(mobileEdit.getText().toString(), new Callback<SmsVo>() {

						@Override
						public void success(SmsVo result, Response response) {
							is_click = false;
							// Code 0 means sent: the label shows "60" and the countdown runnable
							// is posted at once. A non-zero code shows the server's info text. A
							// null result only resets the flag.
							if (result!=null && result.getCode()==0) {
								datarelay.setText("60");
								datarelay.setTextColor(getResources().getColor(R.color.text_color_border));
								mHandler.post(runable_HB);
								Toast.makeText(RegisterActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
							}else if (result!=null && result.getCode()!=0) {
								Toast.makeText(RegisterActivity.this, result.getInfo(), Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							is_click = false;
							Toast.makeText(RegisterActivity.this, "发送失败请重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
				break;

			default:
				break;
			}
		}
	};
	private BroadcastReceiver receviesms = new BroadcastReceiver() { 
        @Override 
        public void onReceive(Context context, Intent intent) { 
             String action=intent.getAction(); 
             // The code is read from the shared Config.msm, so the sender must set it before
             // broadcasting this action.
             if(action.equals("com.task.receviesms")){ 
            	 mobileAuthEdit.setText(Config.msm);
             }
        } 
   }; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_register);
		mContext = this;
		initView();
		
	}
	private void initView(){
		IntentFilter mFilter1 = new IntentFilter(); 
        mFilter1.addAction("com.task.receviesms"); 
        registerReceiver(receviesms, mFilter1);  
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		mobileAuthEdit = (EditText) findViewById(R.id.mobile_auth_edit);
		mobileAuthLayout=(LinearLayout)findViewById(R.id.mobile_auth);
		nextStepBtn = (LinearLayout) findViewById(R.id.to_next_btn);
		leftbt = (LinearLayout)findViewById(R.id.leftbt);
		datarelay  = (TextView) findViewById(R.id.datarelay);
		mobileAuthLayout.setOnClickListener(clkListener);
		mobileEdit.addTextChangedListener(textWatcher);
		mobileAuthEdit.addTextChangedListener(textWatcher);
		leftbt.setOnClickListener(clkListener);
		nextStepBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// paramsCheck fills mobile and mobileAuth from the fields and shows a toast for
				// the first one that is empty.
				if (paramsCheck() && !is_click) {
					is_click = true;
					ApiService.getHttpService().validateCode(mobile,mobileAuth, new Callback<SmsVo>() {
						
						@Override
						public void failure(RetrofitError error) {
							is_click = false;
							Toast.makeText(RegisterActivity.this, "验证失败请重试", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void success(SmsVo result, Response response) {
							is_click = false;
							// On code 0 the next screen opens and this one finishes, so back
							// navigation skips this step.
							if (result!=null && result.getCode()==0) {
						    	Bundle bundle = new Bundle();
								bundle.putString("mobile", mobile);
								bundle.putString("mobileAuth",mobile);
								bundle.putString("type","1");
								FlowHelper.go2Profile(mContext,RegisterPwdActivity.class,bundle);
								finish();
							}else if (result!=null && result.getCode()!=0) {
								Toast.makeText(RegisterActivity.this, result.getInfo(), Toast.LENGTH_SHORT).show();
							}
						}
					});
						
				}
			}
		});
	}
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
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initView; without it the receiver would outlive the
		// activity.
		unregisterReceiver(receviesms);
	}
	private boolean paramsCheck() {
		mobile = mobileEdit.getText().toString();
		mobileAuth = mobileAuthEdit.getText().toString();
		System.out.println("-----:" + mobile +"---"+ mobileAuth );
		Boolean ret = false;
		if (StringUtil.isNull(mobile)) {
			ToastHelper.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNull(mobileAuth)) {
			ToastHelper.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else {
			ret = true;
		}
		return ret;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 使软键盘失效
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(),0);  
        imm.hideSoftInputFromWindow(mobileAuthEdit.getWindowToken(),0);  
		return super.onTouchEvent(event);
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
	/**
	 * Message 1 shows the current dnum. At 0 it resets dnum to 60 and restores the green send
	 * label, which is also what stops runable_HB at its label check.
	 */
	private Handler mHandler = new Handler(){
		  public void handleMessage(android.os.Message msg) {
			  super.handleMessage(msg);
			  switch(msg.what){
				case 1: 
					datarelay.setText(""+dnum);
					if (dnum == 0) {
						dnum = 60;
						datarelay.setText("发送验证码");
						datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
					}
					break;
			  }
		  }
	};//定义handler

	/**
	 * Each run lowers dnum, schedules itself a second later and asks the handler to redraw. Trace:
	 * the label shows "60", runs show 59, 58 … 0; the run that reaches 0 still passes dnum >= 0,
	 * so the handler resets the label. The run after that sees the send text and stops.
	 */
	Runnable runable_HB = new Runnable() {

		@Override
		public void run() {
			try {
				dnum --;
				if(dnum >= 0 && !datarelay.getText().toString().equals("发送验证码")){
				mHandler.postDelayed(runable_HB, 1000); // 每1s执行一次runnable.
				mHandler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
