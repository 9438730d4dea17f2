/*
 * Shows the account number received in the "username" intent extra. When the button is tapped, it
 * stores that number and the "userpsw" password under the same preference keys the registration
 * screen uses. It also turns auto-login on, sets the shared is_login flag and closes.
 * LoginHandler, when run, opens LoginActivityNew instead and closes this screen.
 */
package com.briritix.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;
import com.briritix.util.PrefInstance;
import com.briritix.util.ToastHelper;

/**
 * 注册成功后跳到完成页
 */

public class RegisterFinishActivity extends Activity {
    private LinearLayout finishBtn;//完成按钮
    private TextView textUsernumber;//用户的健康宝ID号
    private Context mContext;
    private String username="briritix";
    private String userpsw="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_register_finish);
        mContext = RegisterFinishActivity.this;
        initView();
    }

    private void initView() {
        textUsernumber = (TextView)findViewById(R.id.text_usernumber);
        finishBtn = (LinearLayout)findViewById(R.id.register_finish_btn);
        // The extras replace the field defaults; a missing extra makes the field null.
        username=getIntent().getStringExtra("username");
        userpsw=getIntent().getStringExtra("userpsw");
        textUsernumber.setText("您的健康号：" + username);
        finishBtn.setOnClickListener(clkListener);
    }

    private View.OnClickListener clkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastHelper.makeText(RegisterFinishActivity.this, "完成注册", Toast.LENGTH_SHORT).show();
            //注册成功后不会再去登陆页
            PrefInstance.getInstance(mContext).saveString("uidNo", username);//健康号
            PrefInstance.getInstance(mContext).saveString("uinPassword", userpsw);//密码
            PrefInstance.getInstance(mContext).saveBoolean("isAutoLogin",true);/*自动登录*/
            LoginActivityNew.is_login = true;//是否登录成功
            finish();
        }
    };

    /**
     * Runnable that replaces this screen with LoginActivityNew.
     */
    class LoginHandler implements Runnable {
        @Override
        public void run() {
            Intent mainIntent = new Intent(RegisterFinishActivity.this, LoginActivityNew.class);
            RegisterFinishActivity.this.startActivity(mainIntent);
            RegisterFinishActivity.this.finish();
        }
    }
    public void onResume() {
        super.onResume();
        // Unlike the registration screen, this one reports no page name, only the activity's
        // resume and pause.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
