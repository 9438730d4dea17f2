/*
 * Feedback screen: the back button closes it, and the submit button sends the trimmed text through
 * ApiService's advance call, then opens the notice screen with the result. The is_up flag is set
 * before the request and cleared in both callbacks, so taps made while a request is pending are
 * ignored. Analytics page timing is reported from onResume and onPause.
 */
package com.briritix.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.SmsVo;
import com.briritix.dialog.AdvanceSueccessNoticeDialogActivity;
import com.briritix.jkqapp.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 意见反馈：设置页的“意见反馈”打开，提交后用AdvanceSueccessNoticeDialogActivity提示
 * （type "1" 提交成功，"2" 提交失败）
 */
public class AdvanceUpActivity extends Activity implements View.OnClickListener {

	private LinearLayout leftbt;
	private EditText content;
	private TextView up;
	private boolean is_up = false;//防止重复提交

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_up);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		content = (EditText) findViewById(R.id.advance_content);
		up = (TextView) findViewById(R.id.advance_up);
		leftbt.setOnClickListener(this);
		up.setOnClickListener(this);
	}

	/**
	 * Both outcomes go through this one notice screen, and the type extra is the only thing that
	 * differs between them.
	 */
	private void showResult(String type) {
		Intent intent = new Intent(this, AdvanceSueccessNoticeDialogActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.advance_up:
			// Because the text is trimmed, input made only of spaces or newlines counts as empty
			// and gets the prompt toast instead of a request.
			final String text = content.getText().toString().trim();
			if (text.equals("")) {
				Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
				break;
			}
			if (is_up) {
				break;
			}
			// The flag is set before the call, so a second tap before either callback runs hits
			// the check above and is dropped. Both callbacks clear it, so a failed send does not
			// lock the button.
			is_up = true;
			ApiService.getHttpService().advance(text, new Callback<SmsVo>() {
				// A code other than 0 shows the failure notice; the text stays so it can be sent
				// again.
				@Override
				public void success(SmsVo result, Response response) {
					is_up = false;
					if (result.getCode() == 0) {
						content.setText("");
						showResult("1");
					} else {
						showResult("2");
					}
				}

				@Override
				public void failure(RetrofitError error) {
					// Network and conversion errors land here and show the same notice as a
					// nonzero code, and the typed text is kept.
					is_up = false;
					showResult("2");
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired with onPause so the analytics library can time how long
		// this screen stays visible.
		MobclickAgent.onPageStart("AdvanceUpActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AdvanceUpActivity");
		MobclickAgent.onPause(this);
	}
}
