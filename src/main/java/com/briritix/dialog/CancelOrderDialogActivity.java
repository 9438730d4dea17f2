/*
 * Asks the user to confirm cancelling the order held in the shared Config.v3OrderUpResultVo.
 * Declining, pressing back or an unconsumed touch simply finish. Confirming sends the cancel
 * request by that order's id. When the call returns, success or failure, it broadcasts the
 * "com.task.giveuporder" action and closes; a failure also shows an error toast.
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
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 弹出框——取消订单
 * 
 * 
 */
public class CancelOrderDialogActivity extends Activity implements View.OnClickListener {

  private TextView pop_content, dialog_title;
  private RelativeLayout chooseNext, chooseNew;
  private TextView text1, text2;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_version_activity);
    findView();
  }

  private void findView() {
    dialog_title = (TextView) findViewById(R.id.dialog_title);
    dialog_title.setText("温馨提示");
    pop_content = (TextView) findViewById(R.id.pop_content);
    pop_content.setText("确定要取消订单吗？");
    text1 = (TextView) findViewById(R.id.text1);
    text1.setText("取消");
    text2 = (TextView) findViewById(R.id.text2);
    text2.setText("确定");
    chooseNext = (RelativeLayout) findViewById(R.id.chooseNext);
    chooseNew = (RelativeLayout) findViewById(R.id.chooseNew);
    chooseNext.setOnClickListener(this);
    chooseNew.setOnClickListener(this);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    CancelOrderDialogActivity.this.finish();
    return true;
  }

  // 捕获返回键的方法
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Back on its first key-down finishes the dialog without cancelling the order and returns
    // false instead of passing the event on.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN
        && event.getRepeatCount() == 0) {
      CancelOrderDialogActivity.this.finish();
      return false;
    }

    return super.dispatchKeyEvent(event);
  }

  /**
   * chooseNext only dismisses; chooseNew performs the cancellation.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.chooseNext:
        finish();
        break;
      case R.id.chooseNew:
        // Config.v3OrderUpResultVo must already be set by an earlier screen, since its id is read
        // here.
        ApiService.getHttpService()
            .orderscancel(Config.v3OrderUpResultVo.getId(), new Callback<Void>() {
              @Override public void success(Void aVoid, Response response) {
                Intent intent = new Intent();
                intent.setAction("com.task.giveuporder");
                sendBroadcast(intent);
                finish();
              }

              // Failure still broadcasts the same action as success, so listeners are notified
              // either way and cannot tell the outcome from the intent alone.
              @Override public void failure(RetrofitError retrofitError) {
                Toast.makeText(CancelOrderDialogActivity.this, "操作失败！", Toast.LENGTH_SHORT)
                    .show();
                Intent intent = new Intent();
                intent.setAction("com.task.giveuporder");
                sendBroadcast(intent);
                finish();
              }
            });
        break;
    }
  }
}
