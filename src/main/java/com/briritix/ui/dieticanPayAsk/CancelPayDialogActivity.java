/*
 * Shows a modal prompt asking whether to give up paying for the order whose number arrives in the
 * "ordernum" intent extra. The "放弃" choice asks the server to cancel that order and, only on a
 * zero result code, sends two broadcasts and closes. The "稍后" choice sends three other broadcasts
 * and closes without any request. The broadcasts carry only action names, and the is_click flag
 * stops a second cancel request from starting while one is pending.
 */
package com.briritix.ui.dieticanPayAsk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
 * 确认是否放弃支付的弹窗
 */
public class CancelPayDialogActivity extends Activity implements View.OnClickListener {
	private TextView pop_content;
	private TextView dialog_title;
	private RelativeLayout chooseNext;
	private RelativeLayout chooseNew;
	private TextView text1;
	private TextView text2;
	/**
	 * Set when a cancel request starts and cleared in both callbacks, so taps while a request is
	 * pending are ignored.
	 */
	private boolean is_click = false;

	private String ordernum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_activity);

		findView();
	}

	private void findView() {
		// May be null if the extra is missing; it is passed unchanged to the cancel request.
		ordernum = getIntent().getStringExtra("ordernum");
		pop_content = (TextView) findViewById(R.id.pop_content);
		dialog_title = (TextView) findViewById(R.id.dialog_title);

		dialog_title.setText("温馨提示");
		pop_content.setText("选择放弃重新修改描述，选择稍后可在方便时再付款。");

		text1 = (TextView) findViewById(R.id.text1);
		text1.setText("放弃");
		text2 = (TextView) findViewById(com.cjj.R.id.text2);
		text2.setText("稍后");
		chooseNext = (RelativeLayout) findViewById(R.id.chooseNext);
		chooseNew = (RelativeLayout) findViewById(R.id.chooseNew);
		chooseNext.setOnClickListener(this);
		chooseNew.setOnClickListener(this);

	}

	/**
	 * 屏蔽返回按钮
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first back-key press (ACTION_DOWN with no repeat) is caught here; returning
		// false without calling super keeps it from the activity's default handling, while every
		// other key event goes through super.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			return false;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chooseNext: // 取消订单

			// Combines the pending-request flag with the shared fast-double-click check; either
			// one drops the tap.
			if (is_click || User.isFastDoubleClick()) {
				return;
			}
			is_click = true;
			ApiService.getHttpService().cancleOrder(ordernum,
					new Callback<SmsVo>() {

						@Override
						public void success(SmsVo snew, Response response) {
							if (snew != null) {
								// A non-zero code leaves the dialog open with no message, and
								// is_click is reset below so the user can try again.
								if ((0 == snew.getCode().intValue())) {
									Intent intent = new Intent();
									intent.setAction("com.task.finishaskactivity");
									sendBroadcast(intent);
									Intent finishintent = new Intent();
									finishintent
											.setAction("com.task.giveuporder");
									sendBroadcast(finishintent);

									CancelPayDialogActivity.this.finish();
								}
							}
							is_click = false;
						}

						@Override
						public void failure(RetrofitError error) {
							is_click = false;
							// Duration 0 is Toast.LENGTH_SHORT.
							Toast.makeText(CancelPayDialogActivity.this,
									"操作失败！", 0).show();
						}
					});

			break;
		case R.id.chooseNew: // 关闭相关页面
			// No server call here: the order is left as it is, and only the broadcasts are sent
			// before closing.
			Intent finishAskIntent = new Intent();
			finishAskIntent.setAction("com.task.finishaskactivity");
			sendBroadcast(finishAskIntent);

			Intent intent = new Intent();
			intent.setAction("com.task.finishactivityask");
			sendBroadcast(intent);
			Intent waitaskn = new Intent();
			waitaskn.setAction("com.task.finishwaite");
			sendBroadcast(waitaskn);
			finish();
			break;
		default:
			break;
		}
	}

}
