/*
 * Lets the user pick how to ask a question: a quick question or booking an expert. Views are bound
 * in onCreate before listeners are attached, and each of the three buttons finishes this dialog,
 * after starting the next screen where there is one.
 */
package com.briritix.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanChoTypeNewActivity;
import com.briritix.ui.dieticannewVersion.TumorNutritionProfessor;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.util.User;

/**
 * 提问方式选择：快速提问 或 约专家
 */
public class AskDialog extends Activity implements View.OnClickListener {

    @Bind(R.id.close_text) TextView close_text;

    @Bind(R.id.fastask) LinearLayout fastask;

    @Bind(R.id.askexperts) LinearLayout askexperts;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_dialog);
        // Must run before the listener calls below, since it fills the annotated fields; without
        // it they stay null.
        ButterKnife.bind(this);
        close_text.setOnClickListener(this);
        fastask.setOnClickListener(this);
        askexperts.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fastask://快速提问
                // An empty stored token is treated as not logged in, so the user goes to login
                // with type "1" instead of the question screen; the dialog closes either way.
                if (User.readTocken().equals("")) {
                    // 去登陆
                    Intent mIntent1 = new Intent(AskDialog.this,LoginActivityNew.class);
                    mIntent1.putExtra("type", "1");
                    startActivity(mIntent1);
                } else {
                    MobclickAgent.onEvent(this,"3_0_goodsquickQ");
                    Intent mIntent1 = new Intent(AskDialog.this,DieticanChoTypeNewActivity.class);
                    mIntent1.putExtra("first","yes");
                    startActivity(mIntent1);
                }
                finish();
                break;
            // Unlike the quick-ask path, this one does no login check.
            case R.id.askexperts://约专家
                MobclickAgent.onEvent(this,"3_0_goodsproQ");
                Intent mIntentt = new Intent(AskDialog.this,TumorNutritionProfessor.class);
                startActivity(mIntentt);
                finish();
                break;
            case R.id.close_text://取消
                finish();
                break;
        }
    }

    /**
     * Touches that no view consumes close the dialog without starting anything.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        AskDialog.this.finish();
        return true;
    }
}
