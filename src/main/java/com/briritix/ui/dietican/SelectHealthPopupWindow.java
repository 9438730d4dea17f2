/*
 * A popup-styled activity offers three choices for the health info of member pos: send it, edit
 * it, or cancel. Send posts OpenHealthInfoVo(1, pos, Config.qid) on a background AsyncTask, and
 * is_send blocks repeat taps while a send is pending. Edit opens FamilyMemberHealthInfoActivity
 * for the same member and closes this popup.
 */
package com.briritix.ui.dietican;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.OpenHealthInfoVo;
import com.briritix.bean.ReturnResultVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.family.FamilyMemberHealthInfoActivity;

public class SelectHealthPopupWindow extends BaseActivity implements View.OnClickListener {
	private Button send, edit, cancle;
	private LinearLayout layout;
	private Intent intent;
	private String pos = "";
	/**
	 * Set when a send starts and reset only on a null result or code 4, so further send taps are
	 * ignored until one of those.
	 */
	private boolean is_send = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_select_health_dialog);
		intent = getIntent();
		pos = intent.getStringExtra("pos");
		send = (Button) findViewById(R.id.send);
		edit = (Button) findViewById(R.id.edit);
		cancle = (Button) findViewById(R.id.cancle);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		// Consumes taps on the panel itself so they show the hint instead of reaching onTouchEvent
		// and closing.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}

		});
		send.setOnClickListener(this);
		edit.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}
	
	/**
	 * Receives only touches no child view consumed, i.e. outside the panel and buttons, and closes
	 * the popup.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			if (!is_send) {
				MobclickAgent.onEvent(this, "liaotian_fasongjiankangxinxi");
				is_send = true;
				// openinfo returns its result directly, so it runs in doInBackground off the main
				// thread; onPostExecute then handles the result on the main thread.
				new AsyncTask<Object, Integer, ReturnResultVo>() {
					@Override
					protected ReturnResultVo doInBackground(Object... params) {
						ReturnResultVo result = null;
						// A non-numeric pos makes Integer.valueOf throw; like a network error, it
						// is caught and leaves result null.
						try {
							result = ApiService.getHttpService().openinfo(
									new OpenHealthInfoVo(1, Integer
											.valueOf(pos), Config.qid));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						return result;
					}

					@Override
					protected void onPostExecute(ReturnResultVo result) {
						
						// A null result means the call failed, so a toast is shown and is_send is
						// reset to allow another try.
						if (result == null) {
							System.out.println("result___:"+result);
							Toast.makeText(SelectHealthPopupWindow.this, "网络链接异常",
									Toast.LENGTH_SHORT).show();
							is_send = false;
						} else {
							// Code 0 returns RESULT_OK (-1) and closes. Code 4 shows a toast and
							// re-enables send. Any other code changes nothing and keeps is_send
							// true.
							if (result.getCode() == 0) {
								setResult(-1);
								finish();
							} else if (result.getCode() == 4) {
								Toast.makeText(SelectHealthPopupWindow.this,
										"网络链接异常", Toast.LENGTH_SHORT).show();
								is_send = false;
							}
						}
					}
				}.execute();
			}
			break;
		case R.id.edit:
			// This local intent shadows the field holding the launching intent.
			Intent intent = new Intent(SelectHealthPopupWindow.this, FamilyMemberHealthInfoActivity.class);
			intent.putExtra("pos", pos);
			intent.putExtra("callName", "我的健康信息");
			intent.putExtra("type", "1");
			startActivity(intent);
			// Closes the popup right after starting the editor, so going back returns past it.
			finish();
			break;
		case R.id.cancle:
			finish();
			break;
		}
	}
}
