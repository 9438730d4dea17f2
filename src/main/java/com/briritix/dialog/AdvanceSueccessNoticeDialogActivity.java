/*
 * Shows a dialog-style screen reporting whether a submission succeeded or failed, picking its
 * title and message from the "type" intent extra. onCreate inflates the layout, then findView
 * fills the texts and wires the one acknowledge button. Tapping that button, touching an area no
 * child view consumes, or pressing back all finish the activity.
 */
package com.briritix.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;

/**
 * 提交结果的提示弹出框
 */
public class AdvanceSueccessNoticeDialogActivity extends Activity implements View.OnClickListener {

    private TextView pop_content, dialog_title;
    String type = "";
    private RelativeLayout re_know;
    private TextView text1;

    @Override
        protected void onCreate(
                Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.notice_dialog_activity);
            findView();
        }

        private void findView() {
            // Only "1" and "2" are matched below; any other value leaves the title and message as
            // the layout defines them.
            type = getIntent().getStringExtra("type");
            pop_content = (TextView) findViewById(R.id.pop_content);
            dialog_title = (TextView) findViewById(R.id.dialog_title);
            if (type.equals("1")) {// 提交成功
                dialog_title.setText("提交成功");
                pop_content.setText("感谢您的宝贵意见！");
            }else if (type.equals("2")) {//提交失败
                dialog_title.setText("提交失败");
                pop_content.setText("抱歉，请您重新提交一次！");
            }

            re_know = (RelativeLayout)findViewById(R.id.re_know);

            re_know.setOnClickListener(this);
        }

        /**
         * Activity.onTouchEvent only receives touches that no view consumed, so a tap outside the
         * clickable content closes the dialog.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            AdvanceSueccessNoticeDialogActivity.this.finish();
            return true;
        }

        // 捕获返回键的方法
        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Acts only on the first back key-down (repeat count 0), so holding the key does not
            // call finish again; other keys go to the default dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                this.finish();
                return false;
            }
            return super.dispatchKeyEvent(event);
        }

        @Override public void onClick(View view) {
            switch (view.getId()) {
                case R.id.re_know:
                    finish();
                    break;
            }
        }
    }
