/*
 * Checks a new password entered twice, then either registers an account or resets the password for
 * the mobile number from the intent, depending on type. The next button runs paramsCheck, which
 * also stores the password in pwd, and only then starts regist or changePwd on a WinAsyncTask.
 * is_click blocks further taps until that task's cancelProgressDlg hook clears it. Registration
 * forwards the returned account name and the password to RegisterFinishActivity, while a reset
 * closes the screen on code 0.
 */
package com.briritix.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.briritix.bean.ReturnResultVo;
import com.briritix.bean.UserKeyInfoVo;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;
import com.briritix.util.ToastHelper;
import com.briritix.util.User;

/**
 * 设置密码：type "1" 注册（来自RegisterActivity，成功后到RegisterFinishActivity），
 * type "2" 找回密码（来自ForgetPsw，修改后回到登录页）
 */
public class RegisterPwdActivity extends Activity {
	private Context mContext;
	private EditText pwdEdit, pwdAgainEdit;
	private LinearLayout nextStepBtn;
	private LinearLayout leftbt;
	private TextView title, btnText;
	/**
	 * Both come from the intent; a type that is null or anything but "2" takes the registration
	 * path.
	 */
	private String mobile, type;
	/**
	 * Written by paramsCheck on each tap and read by regist and changePwd, so a request must start
	 * only after a passing check.
	 */
	private String pwd;
	/**
	 * True from the start of a register or reset request until that task's cancelProgressDlg sets
	 * it back.
	 */
	private boolean is_click = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_register_pwd);
		mContext = this;
		initView();
	}

	private void initView() {
		mobile = getIntent().getStringExtra("mobile");
		type = getIntent().getStringExtra("type");
		pwdEdit = (EditText) findViewById(R.id.pwd_edit);
		pwdAgainEdit = (EditText) findViewById(R.id.pwd_again_edit);
		nextStepBtn = (LinearLayout) findViewById(R.id.to_next_btn);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		title = (TextView) findViewById(R.id.register_pwd_title);
		btnText = (TextView) findViewById(R.id.register_pwd_btn_text);
		if ("2".equals(type)) {
			title.setText("重置密码");
			btnText.setText("确认修改");
		} else {
			title.setText("设置密码");
			btnText.setText("完成注册");
		}
		leftbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nextStepBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// paramsCheck is evaluated before is_click, so its toasts still appear while a
				// request is pending.
				if (paramsCheck() && !is_click) {
					is_click = true;
					if ("2".equals(type)) {
						changePwd();
					} else {
						regist();
					}
				}
			}
		});
	}

	// 注册，服务器返回健康号
	private void regist() {
		new WinAsyncTask<Object, Integer, String>() {
			@Override
			protected String doInBackgroundTask(Object... params) throws Exception {
				// The returned string is passed on as "username" to RegisterFinishActivity in
				// onPostExecuted.
				return ApiService.getHttpService().register(new UserKeyInfoVo(mobile,
						pwd,
						User.getIp(RegisterPwdActivity.this),
						"",
						"",
						getResources().getString(R.string.phoneType),
						User.getPhoneInfo(RegisterPwdActivity.this),
						getResources().getString(R.string.channelname)));
			}

			@Override
			protected void onPostExecuted(String result) {
				Intent intent = new Intent(mContext, RegisterFinishActivity.class);
				intent.putExtra("username", result);
				intent.putExtra("userpsw", pwd);
				startActivity(intent);
				finish();
			}

			@Override
			protected void cancelProgressDlg() {
				is_click = false;
			}
		}.execute();
	}

	// 找回密码：设置新密码
	private void changePwd() {
		new WinAsyncTask<Object, Integer, ReturnResultVo>() {
			@Override
			protected ReturnResultVo doInBackgroundTask(Object... params) throws Exception {
				return ApiService.getHttpService().pswchange(mobile, pwd);
			}

			@Override
			protected void onPostExecuted(ReturnResultVo result) {
				// Only code 0 counts as success; any other code keeps the screen open with the
				// entered passwords.
				if (result.getCode() == 0) {
					Toast.makeText(RegisterPwdActivity.this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(RegisterPwdActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void cancelProgressDlg() {
				is_click = false;
			}
		}.execute();
	}

	private boolean paramsCheck() {
		pwd = pwdEdit.getText().toString();
		String pwdAgain = pwdAgainEdit.getText().toString();
		boolean ret = false;
		if (StringUtil.isNull(pwd)) {
			ToastHelper.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (pwd.length() < 6 || pwd.length() > 16) {
			ToastHelper.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
		} else if (!pwd.equals(pwdAgain)) {
			ToastHelper.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 使软键盘失效
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(pwdAgainEdit.getWindowToken(), 0);
		// Only touches that no child view consumes reach this method, so tapping empty space
		// closes the keyboard.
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
}
