/*
 * Screen for choosing between two consultation types, plus a close button. When the "first" extra
 * is "yes", picking a type opens DieticanQueInforActivity with that type name, and this screen
 * finishes only once that child returns RESULT_OK. Otherwise the type goes into the static
 * Config.qtag and this screen returns RESULT_OK to its caller. The screen also closes on a back
 * press, on a touch that no child view consumes, or when a "com.task.finishactivity" broadcast
 * arrives; the receiver for that broadcast is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;

public class DieticanChoTypeNewActivity extends Activity {
    @Bind(R.id.sel_eva)
    LinearLayout sel_eva;
    @Bind(R.id.sel_other)
    LinearLayout sel_other;
    @Bind(R.id.close)
    TextView close;
    /**
     * Starts as "" and is never null after onCreate, so the first.equals("yes") calls in the
     * listeners cannot throw.
     */
    private String first = "";
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only this action, so any sender of this broadcast closes the
            // screen while it is alive.
            if (action.equals("com.task.finishactivity")) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dietican_seltypenew);
        ButterKnife.bind(this);
        // getStringExtra returns null when the caller sets no "first" extra; the next lines turn
        // that into "".
        first = getIntent().getStringExtra("first");
        if (first == null) {
            first = "";
        }
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.finishactivity");
        // This must stay paired with unregisterReceiver in onDestroy, because unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mBroadcastReceiver, mFilter);
        // This helper wires the click listeners and must run after ButterKnife.bind, because the
        // bound fields are null until then.
        onClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    private void onClick() {
        sel_eva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(DieticanChoTypeNewActivity.this, "3_0_quickcancer");
                // Only the exact string "yes" opens the questionnaire; any other value, including
                // the "" default, returns straight to the caller.
                if (first.equals("yes")) {
                    Intent mIntent = new Intent(DieticanChoTypeNewActivity.this,
                            DieticanQueInforActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("typeName", "肿瘤营养改善");
                    mIntent.putExtras(mBundle);
                    // Request code 1 is the code onActivityResult checks before closing this
                    // screen.
                    startActivityForResult(mIntent, 1);
                } else {
                    // The result Intent carries no data, so the choice reaches other code only
                    // through this static field.
                    Config.qtag = "肿瘤营养改善";
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        });
        sel_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(DieticanChoTypeNewActivity.this, "3_0_quickother");
                if (first.equals("yes")) {
                    Intent mIntent = new Intent(DieticanChoTypeNewActivity.this,
                            DieticanQueInforActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("typeName", "其他营养咨询");
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, 1);
                } else {
                    Config.qtag = "其他营养咨询";
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 1 closes this screen; if the questionnaire is cancelled, the
        // chooser stays open so another type can be picked.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1) {
                    finish();
                }
                break;
        }
    }

    /**
     * Android calls this only for touches that no child view consumed, so tapping outside the
     * option rows dismisses the screen; returning true consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Only the first ACTION_DOWN of the back key is handled here, by finishing; key-up events and
     * repeats fall through to the default handling.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
