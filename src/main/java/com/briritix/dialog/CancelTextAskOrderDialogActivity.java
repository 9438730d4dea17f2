/*
 * Confirms cancelling an order identified by the "ordernum" intent extra, then calls cancleOrder
 * on the API service. The is_click flag is set before the request and cleared in both callbacks,
 * so the confirm button ignores taps while a request is pending. Only a response whose code is 0
 * broadcasts "com.task.giveuporder" and closes. Any other response leaves the dialog open for
 * another try, and a network failure shows an error toast.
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
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.util.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 弹出框——按订单号取消订单
 * 
 * 
 */
public class CancelTextAskOrderDialogActivity extends Activity implements View.OnClickListener {

  private TextView pop_content, dialog_title;
  private RelativeLayout chooseNext, chooseNew;
  private TextView text1, text2;

  /**
   * True while a cancel request is in flight.
   */
  private boolean is_click = false;

  private String ordernum = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_version_activity);
    findView();
  }

  private void findView() {
    // Read once at creation; it is sent unchanged as the order number in the cancel request.
    ordernum = getIntent().getStringExtra("ordernum");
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
    CancelTextAskOrderDialogActivity.this.finish();
    return true;
  }

  // 捕获返回键的方法
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN
        && event.getRepeatCount() == 0) {
      CancelTextAskOrderDialogActivity.this.finish();
      return false;
    }

    return super.dispatchKeyEvent(event);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.chooseNext://取消

        finish();
        break;
      case R.id.chooseNew://确定
        // Taps are ignored while a request is pending or when User.isFastDoubleClick returns true.
        if (is_click || User.isFastDoubleClick()) {
          return;
        }
        is_click = true;
        // 取消订单
        ApiService.getHttpService().cancleOrder(ordernum, new Callback<SmsVo>() {
          @Override public void success(SmsVo smsVo, Response response) {

            // A null body or a non-zero code counts as not cancelled: there is no broadcast, and
            // the dialog stays open.
            if (smsVo != null && smsVo.getCode() == 0) {

              Intent intent = new Intent();

              intent.setAction("com.task.giveuporder");

              sendBroadcast(intent);

              finish();
            }
            is_click = false;
          }

          @Override public void failure(RetrofitError retrofitError) {
            // Cleared first so the user can retry after the toast.
            is_click = false;

            Toast.makeText(CancelTextAskOrderDialogActivity.this, "操作失败！", Toast.LENGTH_SHORT)
                .show();
          }
        });

        break;
    }
  }
}
