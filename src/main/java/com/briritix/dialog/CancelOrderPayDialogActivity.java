/*
 * Asks whether the user wants to abandon paying for an order, with a message that unpaid orders
 * are kept for 72 hours. Giving up broadcasts the "com.task.giveuporder" action and finishes.
 * Choosing to keep paying, pressing back or an unconsumed touch only finish, with no broadcast.
 */
package com.briritix.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;

/**
 * 弹出框——放弃支付
 */
public class CancelOrderPayDialogActivity extends Activity implements View.OnClickListener {

  private TextView pop_content, dialog_title;
  private RelativeLayout chooseNext, chooseNew;
  private TextView text1, text2;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_version_activity);
    findView();
  }

  private void findView() {
    pop_content = (TextView) findViewById(R.id.pop_content);
    pop_content.setText("未完成支付的订单会为您保留72小时，在我的订单中可再次支付。确定放弃本次支付吗？");

    dialog_title = (TextView) findViewById(R.id.dialog_title);
    dialog_title.setText("温馨提示");
    text1 = (TextView) findViewById(R.id.text1);
    text1.setText("忍痛放弃");
    text2 = (TextView) findViewById(R.id.text2);
    text2.setText("不想放弃");
    chooseNext = (RelativeLayout) findViewById(R.id.chooseNext);
    chooseNew = (RelativeLayout) findViewById(R.id.chooseNew);
    chooseNext.setOnClickListener(this);
    chooseNew.setOnClickListener(this);
  }

  /**
   * An unconsumed touch closes the dialog without broadcasting, the same as keeping the order.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    CancelOrderPayDialogActivity.this.finish();
    return true;
  }

  // 捕获返回键的方法
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Back on its first key-down is treated like keeping the order: it finishes without
    // broadcasting.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN
        && event.getRepeatCount() == 0) {
      CancelOrderPayDialogActivity.this.finish();
      return false;
    }

    return super.dispatchKeyEvent(event);
  }

  /**
   * Only chooseNext sends the broadcast, and it does so before finishing; chooseNew just closes.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.chooseNext:
        Intent intent = new Intent();
        intent.setAction("com.task.giveuporder");
        sendBroadcast(intent);
        finish();
        break;
      case R.id.chooseNew:
        finish();
        break;
    }
  }
}
