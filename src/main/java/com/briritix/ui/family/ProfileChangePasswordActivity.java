/*
 * Changes the account password. The user enters the current password, the new one and a
 * confirmation, and the button runs checkPwd and then, only if it passes, savePwd. checkPwd
 * validates locally, including matching the current password against the copy stored in
 * preferences under "uinPassword". It also caches the three strings in fields that savePwd then
 * sends to the server on a background task. A shared TextWatcher keeps each field's clear icon
 * visible only while that field has text. On a server reply of "ok", the fields and the stored
 * password are cleared and the screen finishes with RESULT_OK.
 */
package com.briritix.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.jkqapp.R;
import com.briritix.util.PrefInstance;
import com.briritix.util.StringUtil;

public class ProfileChangePasswordActivity extends BaseActivity {
    private EditText pwd;
    private EditText newpwd;
    private EditText pwdconfirm;
    private LinearLayout errLayout;

    private TextView errMsg;
    private ImageView pwdClear;
    private ImageView newpwdClear;
    private ImageView pwdconfirmClear;
    private Button pwdBtn;

    /**
     * checkPwd fills these and savePwd reads them, so checkPwd must run first for the request to
     * carry the current input.
     */
    private String pwdStr;
    private String newpwdStr;
    private String pwdconfirmStr;
    private int pos;
    private LinearLayout leftbt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pc_detail_security);
        pwd = (EditText) findViewById(R.id.personal_center_security_pwd_text);
        newpwd = (EditText) findViewById(R.id.personal_center_security_newpwd_text);
        pwdconfirm = (EditText) findViewById(R.id.personal_center_security_pwdconfirm_text);

        pwdBtn = (Button) findViewById(R.id.profile_changePwd_btn);
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        // textWatcher is a field initializer, so it already exists when onCreate runs even though
        // it is declared further down.
        pwd.addTextChangedListener(textWatcher);
        newpwd.addTextChangedListener(textWatcher);
        pwdconfirm.addTextChangedListener(textWatcher);

        pwdClear = (ImageView) findViewById(R.id.pwdClear);
        newpwdClear = (ImageView) findViewById(R.id.newpwdClear);
        pwdconfirmClear = (ImageView) findViewById(R.id.pwdconfirmClear);

        // The icons start INVISIBLE rather than GONE, so they keep their space and the fields do
        // not shift when an icon appears.
        pwdClear.setVisibility(View.INVISIBLE);
        leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwd.setText("");

            }
        });
        newpwdClear.setVisibility(View.INVISIBLE);
        newpwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newpwd.setText("");

            }
        });
        pwdconfirmClear.setVisibility(View.INVISIBLE);
        pwdconfirmClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdconfirm.setText("");

            }
        });
        errLayout = (LinearLayout) findViewById(R.id.failed_hint_panel);
        errMsg = (TextView) findViewById(R.id.signin_failed_hint_label);

        pwdBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkPwd()) {
                    savePwd();
                }
            }
        });

    }

    // 输入框有内容时显示对应的清除按钮
    private TextWatcher textWatcher = new TextWatcher() {
        // One watcher serves all three fields and rechecks every field on each change, so it never
        // needs to know which field fired.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (StringUtil.isNotNull(pwd.getText().toString())) {
                pwdClear.setVisibility(View.VISIBLE);
            } else {
                pwdClear.setVisibility(View.INVISIBLE);
            }
            if (StringUtil.isNotNull(newpwd.getText().toString())) {
                newpwdClear.setVisibility(View.VISIBLE);
            } else {
                newpwdClear.setVisibility(View.INVISIBLE);
            }
            if (StringUtil.isNotNull(pwdconfirm.getText().toString())) {
                pwdconfirmClear.setVisibility(View.VISIBLE);
            } else {
                pwdconfirmClear.setVisibility(View.INVISIBLE);
            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private boolean checkPwd() {
        // The result stays false unless the final length check passes.
        boolean isValid = false;

        pwdStr = pwd.getText().toString();
        newpwdStr = newpwd.getText().toString();
        pwdconfirmStr = pwdconfirm.getText().toString();

        // Checks run in a fixed order and only the first failure is reported: missing input, then
        // mismatch, then wrong current password, then length.
        if (StringUtil.isNull(pwdStr) || StringUtil.isNull(newpwdStr)
                || StringUtil.isNull(pwdconfirmStr)) {
            Toast.makeText(this, "请输入全部密码", Toast.LENGTH_SHORT).show();
        } else if (newpwdStr.equals(pwdconfirmStr) == false) {
            Toast.makeText(this, "新密码两次输入不一致，请确认", Toast.LENGTH_SHORT).show();
        } else {
            // 判断原密码是否正确
            String oldpsw = PrefInstance.getInstance(ProfileChangePasswordActivity.this)
                    .getString("uinPassword", "");
            // The current password is checked only against the locally stored copy; the server is
            // not consulted at this step.
            if (!oldpsw.equals(pwdStr)) {
                Toast.makeText(this, "当前密码有误，请重新输入", Toast.LENGTH_SHORT).show();
            } else if (pwdconfirm.getText().toString().length() >= 6
                    && pwdconfirm.getText().toString().length() <= 16) {
                errLayout.setVisibility(View.GONE);
                isValid = true;
            } else {
                Toast.makeText(this, "密码应为6-16个字符，请重新输入", Toast.LENGTH_SHORT).show();
            }

        }

        return isValid;
    }

    private void savePwd() {

        new WinAsyncTask<Object, Integer, String>() {

            @Override
            protected String doInBackgroundTask(Object... params)
                    throws Exception {
                // The server receives both the old and the new password taken from the fields that
                // checkPwd cached.
                return ApiService.getHttpService().updateProfileSafety(
                        pos, pwdStr, newpwdStr);
            }

            @Override
            protected void onPostExecuted(String result) {
                // Only the exact reply "ok" counts as success. Any other reply shows a failure
                // toast and keeps the screen open with the input intact.
                if (result.equals("ok")) {
                    Toast.makeText(ProfileChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT)
                            .show();
                    pwd.setText("");
                    newpwd.setText("");
                    pwdconfirm.setText("");

                    // The stored copy is reset to empty, not to the new password.
                    PrefInstance.getInstance(ProfileChangePasswordActivity.this).saveString(
                            "uinPassword", "");
                    // An empty Intent with RESULT_OK only tells the caller that the change went
                    // through.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    Toast.makeText(ProfileChangePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            protected void cancelProgressDlg() {

            }

        }.execute();
    }

}
