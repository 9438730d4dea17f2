/*
 * Registration screen. The user enters a phone number and asks for an SMS code, which starts a
 * 60-second resend countdown. The user then enters the code and a password. On confirm, the input
 * is checked locally and the code is validated by the server. Only then does regist submit the
 * account, store the returned id and the password, and close the screen. The is_click flag blocks
 * a second request while one is in flight. The dnum counter and the datarelay label together
 * decide when the send button works again.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.SmsVo;
import com.briritix.bean.UserKeyInfoVo;
import com.briritix.jkqapp.R;
import com.briritix.util.PrefInstance;
import com.briritix.util.StringUtil;
import com.briritix.util.ToastHelper;
import com.briritix.util.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 注册页
 */
public class RegisterActivityNew extends Activity {

    @Bind(R.id.pwd_edit)
    EditText pwdEdit;
    @Bind(R.id.seePassword)
    ImageView seePassword;
    @Bind(R.id.canSeePassword)
    ImageView canSeePassword;
    @Bind(R.id.confirmPwdBtn)
    LinearLayout confirmPwdBtn;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    private EditText mobileEdit;//手机号
    private EditText mobileAuthEdit;//验证码
    private LinearLayout mobileAuthLayout;//发送验证码布局
    /**
     * paramsCheck overwrites this from mobileEdit before validateCode runs, and regist reads the
     * same value.
     */
    private String mobile = "sasda";
    private String mobileAuth;
    private TextView datarelay;//再次发送数字
    /**
     * Seconds left in the resend countdown. runable_HB lowers it, and mHandler resets it to 60
     * once it reaches 0.
     */
    private int dnum = 60;
    /**
     * Set while a getcode or validateCode request is pending. Both buttons return early while it
     * is set, and every callback clears it.
     */
    private boolean is_click = false;//是否继续点击

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_new);
        // Must run before initView, because initView sets listeners on leftbt and confirmPwdBtn,
        // which stay null until they are bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.receviesms");
        // Registered once here and unregistered in onDestroy; each call needs the other.
        registerReceiver(receviesms, mFilter1);
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        mobileAuthEdit = (EditText) findViewById(R.id.mobile_auth_edit);
        mobileAuthLayout = (LinearLayout) findViewById(R.id.mobile_auth);
        datarelay = (TextView) findViewById(R.id.datarelay);
        mobileAuthLayout.setOnClickListener(clkListener);
        mobileEdit.addTextChangedListener(textWatcher);//输入框添加监听
        mobileAuthEdit.addTextChangedListener(textWatcher);//输入框添加监听
        leftbt.setOnClickListener(clkListener);
        confirmPwdBtn.setOnClickListener(clkListener);
    }

    private View.OnClickListener clkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftbt:
                    finish();
                    break;
                case R.id.mobile_auth:
                    // A code is sent only if the number is non-empty, the label shows the idle
                    // text (no countdown running) and no request is pending. Only an empty number
                    // shows a toast; the other cases are ignored silently.
                    if (mobileEdit.getText().toString().equals("") || !datarelay.getText().toString().equals("发送验证码") || is_click) {
                        if (mobileEdit.getText().toString().equals("")) {
                            is_click = false;
                            Toast.makeText(RegisterActivityNew.this, "请输入手机号", 0).show();
                            return;
                        }
                        return;
                    }
                    is_click = true;
                    ApiService.getHttpService().getcode(mobileEdit.getText().toString(), new Callback<SmsVo>() {
                        @Override
                        public void success(SmsVo result, Response response) {
                            is_click = false;
                            if (result != null && result.getCode() == 0) {
                                // Showing "60" takes the label off its idle text, so taps are
                                // ignored until mHandler restores it. The post starts runable_HB
                                // at once.
                                datarelay.setText("60");
                                datarelay.setTextColor(getResources().getColor(R.color.text_color_border));
                                mHandler.post(runable_HB);
                                Toast.makeText(RegisterActivityNew.this, "发送验证码成功", 0).show();
                            } else if (result != null && result.getCode() != 0) {
                                Toast.makeText(RegisterActivityNew.this, result.getInfo(), 0).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            is_click = false;
                            Toast.makeText(RegisterActivityNew.this, "发送失败请重试", 0).show();
                        }
                    });
                    break;

                case R.id.confirmPwdBtn:
                    // Besides validating, paramsCheck copies the phone and code into the mobile
                    // and mobileAuth fields that the call below sends.
                    if (!paramsCheck() || is_click) {
                        return;
                    }
                    is_click = true;
                    ApiService.getHttpService().validateCode(mobile, mobileAuth, new Callback<SmsVo>() {
                        @Override
                        public void failure(RetrofitError error) {
                            is_click = false;
                            Toast.makeText(RegisterActivityNew.this, "验证失败请重试", 0).show();

                        }

                        @Override
                        public void success(SmsVo result, Response response) {
                            is_click = false;
                            if (result != null && result.getCode() == 0) {
                                // The account is created only after the server accepts the code.
                                regist();
                            } else if (result != null && result.getCode() != 0) {
                                Toast.makeText(RegisterActivityNew.this, result.getInfo(), 0).show();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    };
    //接收短信
    private BroadcastReceiver receviesms = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries no payload; only its action is checked, and the code is read
            // from Config.msm.
            if (intent.getAction().equals("com.task.receviesms")) {
                mobileAuthEdit.setText(Config.msm);
            }
        }
    };
    //textWatcher
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringUtil.isNotNull(mobileEdit.getText().toString()) && true) {

            }
            if (StringUtil.isNotNull(mobileAuthEdit.getText().toString())) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    //验证码重新获取handtle
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 shows dnum. A run that takes dnum from 1 to 0 still reposts and sends
            // message 1. The handler shows 0, then resets dnum and restores the idle label and
            // color. The next run therefore fails its label check and the loop stops, which
            // re-enables sending.
            switch (msg.what) {
                case (1):
                    datarelay.setText(dnum + "");
                    if (dnum == 0) {
                        dnum = 60;
                        datarelay.setText("发送验证码");
                        datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    Runnable runable_HB = new Runnable() {
        public void run() {
            try {
                dnum--;
                if (dnum >= 0 && !datarelay.getText().toString().equals("发送验证码")) {
                    // Reschedules itself every second and sends a message so the label updates on
                    // the handler.
                    mHandler.postDelayed(runable_HB, 1000);
                    mHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //注册
    private void regist() {
        new WinAsyncTask<Object, Integer, String>() {
            @Override
            protected String doInBackgroundTask(Object... params) throws Exception {
                // Sends the phone, password, device IP, two empty fields, the phone type and
                // channel resources, plus the phone info. The returned string is what
                // onPostExecuted stores as uidNo.
                return ApiService.getHttpService().register(new UserKeyInfoVo(mobile,
                        pwdEdit.getText().toString(),
                        User.getIp(RegisterActivityNew.this),
                        "",
                        "",
                        getResources().getString(R.string.phoneType),
                        User.getPhoneInfo(RegisterActivityNew.this),
                        getResources().getString(R.string.channelname)));
            }

            @Override
            protected void onPostExecuted(String result) {
                // Uses the same preference keys that RegisterFinishActivity writes. Setting the
                // static is_login flag marks the user as logged in before this screen closes.
                PrefInstance.getInstance(RegisterActivityNew.this).saveString("uidNo", result);
                PrefInstance.getInstance(RegisterActivityNew.this).saveString("uinPassword", pwdEdit.getText().toString());
                LoginActivityNew.is_login = true;
                finish();
            }

            @Override
            protected void cancelProgressDlg() {
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(receviesms);
    }

    /**
     * Checks phone, then code, then password, and toasts only the first failure. The password
     * length must be 6 to 16 inclusive: 5 characters gives the format error, 16 passes, 17 fails.
     * Also copies the phone and code into the fields used by the server calls.
     */
    private boolean paramsCheck() {

        boolean isReady = false;
        mobile = mobileEdit.getText().toString();
        mobileAuth = mobileAuthEdit.getText().toString();
        if (StringUtil.isNull(mobile)) {
            ToastHelper.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            isReady = false;
        } else if (StringUtil.isNull(mobileAuth)) {
            ToastHelper.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            isReady = false;
        } else {
            String pwd1 = pwdEdit.getText().toString();
            if (StringUtil.isNull(pwd1)) {
                isReady = false;
                ToastHelper.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (pwd1.length() >= 6 && pwd1.length() <= 16) {
                isReady = true;
            } else {
                isReady = false;
                ToastHelper.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
            }
        }

        return isReady;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no view consumes hides the keyboard for the phone and code fields.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mobileAuthEdit.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    public void onResume() {
        super.onResume();
        // The page name started here is ended under the same name in onPause.
        MobclickAgent.onPageStart("zhuce");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zhuce");
        MobclickAgent.onPause(this);
    }


}
