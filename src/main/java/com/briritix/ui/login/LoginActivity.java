/*
 * Signs a user in: the login button first makes sure a push client id is known, then validates the
 * account and password fields and sends a LoginVo with the account, password and client id through
 * ApiService. When a real token comes back, the token, credentials and client id are saved to
 * preferences, the home screen starts, and this screen finishes. onCreate binds views and resolves
 * the client id once, falling back to the copy saved through User. Each onResume reloads the saved
 * credentials into the fields and wires the listeners. The static is_login flag asks for an
 * automatic login on the next resume, and is_onclick blocks a second request while one is
 * outstanding.
 */
package com.briritix.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.app.FlowHelper;
import com.briritix.app.HealthApp;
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

public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Filled from preferences in initData or from the fields in paramsCheck; the request and the
	 * success handler both use these copies.
	 */
	private String uid;
	private String uidPassword;

	private LinearLayout loginContent;
	private Button loginBtn;
	private EditText loginUid;
	private EditText loginPassword;
	private LinearLayout errLayout;
	private TextView errMsg;

	private LinearLayout registerBtn;
	private LinearLayout forget_btn;

	private Context mContext;

	private ProgressDialog progressDlg;

	/**
	 * Set before the network call and cleared on every callback path (null result,
	 * wrong-credential token, success, failure), so repeated taps send at most one request at a
	 * time.
	 */
	private boolean is_onclick = false;
	private boolean memberInfoComplete;
	/**
	 * Public and static so other code can set it before this screen resumes; onResume clears it
	 * and calls onLoginClick once, using the credentials initData has just filled in.
	 */
	public static boolean is_login = false;

	/**
	 * Serves the login and register buttons; forget_btn goes through the activity's own onClick
	 * instead.
	 */
	private View.OnClickListener clkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_signin: {
				System.out.println("cliendid____:" + Config.cliendid);
				// An id that is null, empty or the literal text "null" counts as missing. In that
				// case the push SDK is initialised and asked again, a toast is shown, and no login
				// is attempted, so the user must tap again once an id exists.
				if (Config.cliendid == null || Config.cliendid.equals("")
						|| Config.cliendid.equals("null")) {
					PushManager.getInstance().initialize(
							getApplicationContext());
					Config.cliendid = PushManager.getInstance().getClientid(
							LoginActivity.this);
					Toast.makeText(LoginActivity.this, "个推id为空", Toast.LENGTH_SHORT).show();		
				} else {
					onLoginClick();
					// Saved through User so initView can fall back on it when the push SDK returns
					// nothing.
					User.writeCid(Config.cliendid);
				}

				break;
			}
			case R.id.register_btn: {
				onRegisterClick();
				break;
			}
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		mContext = this;
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs before the is_login check because onLoginClick reads the fields through
		// paramsCheck, and those fields must hold the stored credentials first.
		initData();
		if (is_login) {
			is_login = false;
			onLoginClick();
		}
		MobclickAgent.onPageStart("Login");
        MobclickAgent.onResume(this);
	}

	private void initData() {
		// Reads the same keys "uidNo" and "uinPassword" that the success handler writes, so the
		// fields show the credentials of the last successful login.
		uid = PrefInstance.getInstance(mContext).getString("uidNo", "");
		uidPassword = PrefInstance.getInstance(mContext).getString(
				"uinPassword", "");
		memberInfoComplete = PrefInstance.getInstance(mContext).getBoolean(
				"memberInfoComplete", false);
		if (StringUtil.isNotNull(uid)) {
			loginUid.setText(uid);
		}
		if (StringUtil.isNotNull(uidPassword)) {
			loginPassword.setText(uidPassword);
		} else {
			loginPassword.setText("");
		}

		loginUid.addTextChangedListener(textWatcher);
		loginPassword.addTextChangedListener(textWatcher);
		loginBtn.setOnClickListener(clkListener);
		registerBtn.setOnClickListener(clkListener);
	}

	private void initView() {
		loginContent = (LinearLayout) this.findViewById(R.id.login_content);
		loginBtn = (Button) this.findViewById(R.id.button_signin);
		loginUid = (EditText) this.findViewById(R.id.uid_edit);
		loginPassword = (EditText) this.findViewById(R.id.uid_password_edit);
		errLayout = (LinearLayout) this
				.findViewById(R.id.signin_failed_hint_panel);
		errMsg = (TextView) this.findViewById(R.id.signin_failed_hint_label);
		registerBtn = (LinearLayout) this.findViewById(R.id.register_btn);
		forget_btn = (LinearLayout) findViewById(R.id.forget_btn);
		forget_btn.setOnClickListener(this);
		// 获取个推clientid，为空时读取本地保存的值
		Config.cliendid = PushManager.getInstance().getClientid(this);
		if (Config.cliendid == null || Config.cliendid.equals("")
				|| Config.cliendid.equals("null")) {
			Config.cliendid = User.readCid();
		}

		System.out.println("cliendid____:" + Config.cliendid);
	}

	/**
	 * Copies both fields into uid and uidPassword and shows the first failing rule in the error
	 * panel, checking for an empty account before an empty password. Returns true, and hides the
	 * panel, only when both pass StringUtil's check.
	 */
	private boolean paramsCheck() {
		uid = loginUid.getText().toString();
		uidPassword = loginPassword.getText().toString();
		if (StringUtil.isNull(uid)) {
			errLayout.setVisibility(View.VISIBLE);
			errMsg.setText(R.string.uid_input_err_txt);
		} else {
			if (StringUtil.isNull(uidPassword)) {
				errLayout.setVisibility(View.VISIBLE);
				errMsg.setText(R.string.uid_password_err_txt);
			} else {
				errLayout.setVisibility(View.GONE);
				return true;
			}
		}
		return false;
	}

	private void onLoginClick() {
		// Connectivity is checked before validation, so with no network the error panel is
		// untouched, the guard is unchanged and no request is sent.
		if (!Util.isNetworkConnected(LoginActivity.this)) {
			new AlertDialog.Builder(LoginActivity.this)
					.setTitle("网络错误")
					.setMessage("网络连接失败，请确认网络连接")
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							}).show();
			return;
		}

		// Validation runs even while a request is in flight, so the error panel follows the
		// current input; the request itself goes out only when is_onclick is false.
		if (paramsCheck() && !is_onclick) {
			is_onclick = true;
			ApiService.getHttpService().login(
					new LoginVo(uid, uidPassword, Config.cliendid),
					new Callback<LoginVo>() {

						@Override
						public void success(final LoginVo result, Response arg1) {
							// A null body is treated as a network problem and reported with the
							// netconnet string resource.
							if (result == null) {
								is_onclick = false;
								cancelDlg();
								Toast.makeText(
										LoginActivity.this,
										getResources().getString(
												R.string.netconnet),
										Toast.LENGTH_SHORT).show();
							} else {

								final String token = result.getToken();
								is_onclick = false;
								// The server reports bad credentials by putting a fixed message in
								// the token field, so that exact string is compared before the
								// value is treated as a real token.
								if ("用户不存在或密码错误".equals(token)) {
									Toast.makeText(LoginActivity.this,
											"用户不存在或密码错误",
											Toast.LENGTH_LONG).show();
									cancelDlg();
								} else {
									// A null token with no error message ends here: the guard is
									// already cleared and the screen stays open.
									if (token != null) {
										User.writeTocken(token.replace("=", "="));
										PrefInstance.getInstance(
												LoginActivity.this).saveString(
												"token", token);
										// isAutoLogin goes to the application-wide preferences
										// instance, while the credentials and client id use this
										// activity's context.
										PrefInstance.getInstance(
												HealthApp.getInstance())
												.saveBoolean("isAutoLogin",
														true);
										// 将个人信息存储到本地
										PrefInstance
												.getInstance(mContext)
												.saveString("uidNo",
														LoginActivity.this.uid);
										PrefInstance.getInstance(mContext)
												.saveString(
														"uinPassword",
														LoginActivity.this.uidPassword);
										PrefInstance.getInstance(mContext)
												.saveString("clientid",
														Config.cliendid);

										Intent intent = new Intent(
												LoginActivity.this,
												com.briritix.baseui.homenewVersion.class);
										startActivity(intent);
										// Finishing removes the login screen, so pressing back on
										// the home screen does not return here.
										finish();
									}

								}

							}
						}

						@Override
						public void failure(RetrofitError arg0) {
							// Only the guard is reset and no message is shown, so the user can
							// simply tap again.
							is_onclick = false;
						}
					});

		}
	}

	private void onRegisterClick() {
		FlowHelper.go2Profile(mContext, RegisterActivity.class);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity receives that no child view consumed hides the keyboard for both
		// fields.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(loginUid.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(loginPassword.getWindowToken(), 0);

		return super.onTouchEvent(event);
	}

	/**
	 * The public method with a single View parameter has the signature Android requires for an XML
	 * onClick handler.
	 */
	public void clearUid(View source) {
		loginUid.setText("");
	}

	public void clearPassword(View source) {
		loginPassword.setText("");
	}

	@SuppressWarnings("unused")
	private void progressDlg() {
		// Created once on first use and reused after that; it is cancelable, so the user can
		// dismiss it.
		if (progressDlg == null)
			progressDlg = DialogHelper.showProgress("正在登录，请稍后...", this);
		progressDlg.setCancelable(true);
		progressDlg.show();
	}

	private void cancelDlg() {
		// Null-checked because the dialog exists only after progressDlg has run.
		if (progressDlg != null)
			progressDlg.cancel();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Login");
        MobclickAgent.onPause(this);
	}

	/**
	 * Registered only on forget_btn in initView; any other id falls to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_btn:
			Intent intent=new Intent(this,ForgetPsw.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
