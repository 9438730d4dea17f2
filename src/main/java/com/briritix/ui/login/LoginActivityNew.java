/*
 * Shows a login form prefilled from saved preferences, checks that both fields are filled and
 * sends the credentials plus a push client id to the login API. On a token reply it saves the
 * token, credentials and client id, sets Config.is_refresh, then either opens homenewVersion or
 * broadcasts "com.task.recevierefresh", and finishes. The is_onclick flag stops overlapping
 * requests and is reset in each callback path. The static is_login flag lets other code make the
 * next onResume log in at once. The push client id is looked up in initView and again at sign-in
 * if none is cached yet.
 */
package com.briritix.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.app.FlowHelper;
import com.briritix.app.HealthApp;
import com.briritix.baseui.homenewVersion;
import com.briritix.bean.Config;
import com.briritix.bean.LoginVo;
import com.briritix.jkqapp.R;
import com.briritix.util.DialogHelper;
import com.briritix.util.PrefInstance;
import com.briritix.util.StringUtil;
import com.briritix.util.User;
import com.briritix.util.Util;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivityNew extends Activity implements View.OnClickListener{
	private ImageView numClear;
	private ImageView pswClear;
	private LinearLayout forget_btn;
	
	/**
	 * True while a login request is running; onLoginClick sends no second request until a success
	 * or failure callback sets it back to false.
	 */
	private boolean is_onclick =false;
	private Button loginBtn;
	private Context mContext;
	private EditText loginUid;
	private EditText loginPassword;
	private LinearLayout registerBtn;
	private LinearLayout close;
	/**
	 * Empty means the screen was opened without a "type" extra: the close button is hidden and a
	 * successful login opens the home screen. Any other value shows the close button and makes
	 * success send a refresh broadcast instead.
	 */
	private String type ="";
	/**
	 * When other code sets this, the next onResume clears it and calls onLoginClick with the
	 * credentials that initData has just restored.
	 */
	public static boolean is_login =false;
	private String uid;
	private String uidPassword;
	private ProgressDialog progressDlg;
	/**
	 * Both fields share this watcher, so any change re-checks both fields. Each clear icon is
	 * visible only while its own field has text.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (StringUtil.isNotNull(loginUid.getText().toString())) {
				numClear.setVisibility(View.VISIBLE);
				
			}else {
				numClear.setVisibility(View.INVISIBLE);
			}
			if (StringUtil.isNotNull(loginPassword.getText().toString())) {
				pswClear.setVisibility(View.VISIBLE);
			}else {
				pswClear.setVisibility(View.INVISIBLE);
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
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		mContext = this;
		// A missing or empty extra leaves type as "".
		if (getIntent().getStringExtra("type") !=null && !getIntent().getStringExtra("type").equals("")) {
			type =getIntent().getStringExtra("type");
		}
		initView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the saved credentials replace whatever the fields held. It runs
		// before the is_login check so that an automatic login uses them.
		initData();
		if (is_login) {
			is_login = false;
			onLoginClick();
		}
		 // Paired with the onPageEnd/onPause calls in onPause for page and session timing.
		 MobclickAgent.onPageStart("Login"); //统计页面
		 MobclickAgent.onResume(this);//统计时长
	}

	private void initData(){
		// These keys must match the ones written in the success callback.
		uid = PrefInstance.getInstance(mContext).getString("uidNo", "");
		uidPassword = PrefInstance.getInstance(mContext).getString("uinPassword", "");
		if (StringUtil.isNotNull(uid)) {
			loginUid.setText(uid);
		}else {
			loginUid.setText("");
		}
		if (StringUtil.isNotNull(uidPassword)) {
			loginPassword.setText(uidPassword);
		}else {
			loginPassword.setText("");
		}
	}
	private void initView(){
		close = (LinearLayout)findViewById(R.id.close);
		if (type.equals("")) {
			close.setVisibility(View.GONE);
		}else {
			close.setVisibility(View.VISIBLE);
			close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		loginBtn = (Button)findViewById(R.id.button_signin);
		loginUid = (EditText)findViewById(R.id.uid_edit);
		loginPassword = (EditText)findViewById(R.id.uid_password_edit);
		loginUid.addTextChangedListener(textWatcher);
		loginPassword.addTextChangedListener(textWatcher);
		registerBtn = (LinearLayout)findViewById(R.id.register_btn);
		forget_btn = (LinearLayout)findViewById(R.id.forget_btn);
		numClear = (ImageView)findViewById(R.id.numClear);
		pswClear = (ImageView)findViewById(R.id.pswClear);
		numClear.setOnClickListener(this);
		pswClear.setOnClickListener(this);
		
		forget_btn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		// A cached id from User takes priority. Otherwise the push manager is asked, and only a
		// non-empty value other than the literal "null" is cached, so a missing id is asked for
		// again at sign-in.
		if (User.readCid() == null) {
			Config.cliendid = PushManager.getInstance().getClientid(this);
			if (Config.cliendid !=null && !Config.cliendid.equals("") && !Config.cliendid.equals("null")) {
				User.writeCid(Config.cliendid);
			} 
		}else {
			Config.cliendid = User.readCid();
		}
		System.out.println("cliendid____:" + Config.cliendid);
	}
	/**
	 * Copies the field text into uid and uidPassword, which the request and the success callback
	 * then read. Returns false if either is empty.
	 */
	private boolean paramsCheck(){
		uid = loginUid.getText().toString();
		uidPassword = loginPassword.getText().toString();
		Boolean ret = true;
		if( StringUtil.isNull(uid) || StringUtil.isNull(uidPassword)){
			ret = false;
		}
		return ret;
	}
    /**
     * 登录事件
     */
	private void onLoginClick() {
		if (!Util.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络设置！", Toast.LENGTH_SHORT).show();
		}else {
			// Empty fields and a request already in flight both lead to the else branch and its
			// "check account" toast.
			if (paramsCheck() && !is_onclick) {
				is_onclick = true;
				 ApiService.getHttpService().login(new LoginVo(uid, uidPassword,Config.cliendid), new Callback<LoginVo>() {

						@Override
						public void success(LoginVo result, Response response) {
							// A null body resets the flag and shows the network-error string. A
							// non-null body with a null token only resets the flag and leaves the
							// screen open.
							if (result != null) {
								String token = result.getToken();
								is_onclick = false;

								// The server reports bad credentials as this exact text in the
								// token field, so it is compared before the token is stored.
								if (token!=null && token.equals( "用户不存在或密码错误")) {
							    	Toast.makeText(LoginActivityNew.this,"用户不存在或密码错误",Toast.LENGTH_LONG).show();
							    	cancelDlg();
							    	return;
							    }
								if (token != null) {
									User.writeTocken(token.replace("=", "="));
									// 把用户名，用户密码写进文件
									PrefInstance.getInstance(LoginActivityNew.this).saveString("token", token);
									User.writeTocken(token.replace("=", "="));

									// These saved values are what initData reads back on the next
									// resume; isAutoLogin is written to the application-wide
									// preferences.
									PrefInstance.getInstance(HealthApp.getInstance()).saveBoolean("isAutoLogin", true);
									PrefInstance.getInstance(mContext).saveString("uidNo", uid);
									PrefInstance.getInstance(mContext).saveString("uinPassword", uidPassword);
									PrefInstance.getInstance(mContext).saveString("clientid",Config.cliendid);
									// 登录成功
									Config.is_refresh = true;
									// Empty type opens the home screen; any other type tells the
									// opener to refresh through a broadcast. The activity finishes
									// in both cases.
									if (type.equals("")) {
										Intent intent = new Intent(LoginActivityNew.this,
												homenewVersion.class);
										startActivity(intent);
									}else {
										Intent intent = new Intent();      
							            intent.setAction("com.task.recevierefresh");      
							            sendBroadcast(intent); 
									}
									finish();
								}
							}else {
								is_onclick = false;
							    cancelDlg();
							    Toast.makeText(LoginActivityNew.this, getResources()
										.getString(R.string.netconnet), Toast.LENGTH_SHORT)
										.show();
								return;
							}
						}

						@Override
						public void failure(RetrofitError error) {
							// Only the flag is reset; no message is shown on a transport failure.
							is_onclick = false;
						}
					});
			}else {
				is_onclick = false;
				Toast.makeText(LoginActivityNew.this, "请检查账户信息！", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	private void onRegisterClick() {
		FlowHelper.go2Profile(mContext,RegisterActivityNew.class);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 使软键盘失效
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        // Hides the keyboard for both fields whenever a touch reaches the activity without being
        // consumed by a view.
        imm.hideSoftInputFromWindow(loginUid.getWindowToken(),0);  
        imm.hideSoftInputFromWindow(loginPassword.getWindowToken(),0);  
		return super.onTouchEvent(event);
	}
	private void progressDlg(){
		// The dialog is created once and reused on later calls.
		if (progressDlg == null) {
			progressDlg = DialogHelper.showProgress("正在登录，请稍后...", this);
		} 
		progressDlg.setCancelable(true);
		progressDlg.show();
	}
	private void cancelDlg(){
		if (progressDlg!= null) {
			progressDlg.cancel();
		} 
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Login");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.numClear:
			loginUid.setText("");
			break;
		case R.id.pswClear:
			loginPassword.setText("");
			break;
		case R.id.forget_btn:
			Intent intent = new Intent(LoginActivityNew.this,ForgetPsw.class);
			startActivity(intent);
			break;
		case R.id.button_signin:
			System.out.println("cliendid____:" + Config.cliendid);
			// With no cached id, the push manager is initialised before the id is read again.
			// Login goes ahead either way, possibly with a null client id.
			if (User.readCid() == null) {
				PushManager.getInstance().initialize(getApplicationContext());
				Config.cliendid = PushManager.getInstance().getClientid(this);
				if (Config.cliendid !=null && !Config.cliendid.equals("") && !Config.cliendid.equals("null")) {
					User.writeCid(Config.cliendid);
				}
				onLoginClick();
			}else {
				onLoginClick();
			}
			break;
		case R.id.register_btn:
			onRegisterClick();
			break;

		default:
			break;
		}
	}

	  
}
