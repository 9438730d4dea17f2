/*
 * Lets the user request an SMS code for a new phone number, verify it, and return the number to
 * the caller through setResult. A successful getcode starts a countdown, driven by runable_HB
 * posting to mHandler, that shows the seconds left on datarelay and then restores "发送验证码". The
 * click handler checks for that text before sending another code. The next button runs
 * paramsCheck, then validateCode, and on success returns RESULT_OK (-1) with the number in the
 * "phone" extra. is_click is shared by both requests, so one in flight blocks the other.
 */
package com.briritix.ui.my;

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
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;
import com.briritix.util.ToastHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePhoneActivity extends BaseActivity {

    private LinearLayout nextStepBtn;
    private EditText mobileEdit, mobileAuthEdit;
    private LinearLayout mobileAuthLayout;
    private LinearLayout leftbt;
    private TextView backtitle;
    private TextView title;
    /**
     * mobile and mobileAuth are reassigned from the edit boxes by paramsCheck before any request
     * reads them.
     */
    private String mobile = "sasda", mobileAuth;
    private Context mContext;
    /**
     * Seconds left in the resend countdown: runable_HB decrements it, and mHandler resets it to 60
     * on reaching 0.
     */
    private int dnum = 60;
    private TextView datarelay;
    // 防止重复提交
    private boolean is_click = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is set, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        backtitle.setText("");
        title.setText("修改号码");

        // The whole code layout is clickable, not only the datarelay label inside it.
        mobileAuthLayout.setOnClickListener(clkListener);
        mobileEdit.addTextChangedListener(textWatcher);
        mobileAuthEdit.addTextChangedListener(textWatcher);
        leftbt.setOnClickListener(clkListener);

        nextStepBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (paramsCheck()) {
                	if(!is_click){
                		is_click = true;
                    ApiService.getHttpService().validateCode(mobile, mobileAuth, new Callback<SmsVo>() {

                        @Override
                        public void failure(RetrofitError error) {
                        	is_click = false;
                        }

                        @Override
                        public void success(SmsVo result, Response response) {
                        	is_click = false;
                            if (result != null && result.getCode() == 0) {
                                // The returned number is the one read by paramsCheck for this
                                // request, not whatever the box holds later.
                                setResult(-1, new Intent().putExtra("phone", mobile));
                                finish();
                            } else if (result != null) {
                                Toast.makeText(ChangePhoneActivity.this, result.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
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
                // Leaving also returns -1, so the caller must tell a cancel from a change by the
                // empty "phone" extra, not by the result code.
                setResult(-1, new Intent().putExtra("phone", ""));
                finish();
                break;
            case R.id.mobile_auth:
                // A code is requested only when a number is entered and the label shows the idle
                // text, so taps during the countdown are ignored.
                if (!mobileEdit.getText().toString().equals("") && datarelay.getText().toString().equals("发送验证码")) {
                	if(!is_click){// 防止重复提交
                		is_click = true;
                    ApiService.getHttpService().getcode(mobileEdit.getText().toString(), new Callback<SmsVo>() {
                        @Override
                        public void failure(RetrofitError error) {
                            is_click = false;
                        }

                        @Override
                        public void success(SmsVo result, Response response) {
                            is_click = false;
                            if (result != null && result.getCode() == 0) {
                                // The label shows 60 at once, and posting the runnable starts the
                                // per-second ticks immediately.
                                datarelay.setText("60");
                                datarelay.setTextColor(getResources().getColor(R.color.text_color_border));
                                mHandler.post(runable_HB);
                                Toast.makeText(ChangePhoneActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                            } else if (result != null && result.getCode() != 0) {
                                Toast.makeText(ChangePhoneActivity.this, result.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                } else if (mobileEdit.getText().toString().equals("")) {
                	is_click = false;
                    Toast.makeText(ChangePhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Message 1 copies dnum onto the label; at 0 it restores the idle text and colour, which also
     * stops the runnable on its next run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                datarelay.setText(dnum + "");
                if (dnum == 0) {
                    dnum = 60;
                    datarelay.setText("发送验证码");
                    datarelay.setTextColor(getResources().getColor(R.color.alahgreen));
                }
                break;
            }
        }
    };
    /**
     * Each run decrements dnum, schedules itself one second later and asks the handler to show the
     * value. Trace: the run at dnum 1 sets 0 and the handler resets the label to idle; the next
     * run then sees the idle text and returns without rescheduling.
     */
    Runnable runable_HB = new Runnable() {
        public void run() {
            try {
                dnum--;
                if (dnum < 0 || datarelay.getText().toString().equals("发送验证码"))
                    return;
                mHandler.postDelayed(runable_HB, 1000);
                mHandler.sendEmptyMessage(1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 输入文本框变化监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringUtil.isNotNull(mobileEdit.getText().toString())) {
            }
            if (StringUtil.isNotNull(mobileAuthEdit.getText().toString())) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 输入参数校验
     */
    private boolean paramsCheck() {
        // Checks only that each field is non-empty, number first, so at most one toast is shown;
        // mobile and mobileAuth are updated as a side effect.
        boolean flag = false;
        mobile = mobileEdit.getText().toString();
        mobileAuth = mobileAuthEdit.getText().toString();
        if (StringUtil.isNull(mobile)) {
            ToastHelper.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isNull(mobileAuth)) {
            ToastHelper.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key behaves like the back button, returning -1 with an empty "phone".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-1, new Intent().putExtra("phone", ""));
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 软键盘消失
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity hides the soft keyboard for both fields.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mobileAuthEdit.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing started here is paired with onPageEnd("ChangePhone") in onPause.
        MobclickAgent.onPageStart("ChangePhone");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChangePhone");
        MobclickAgent.onPause(this);
    }
}
