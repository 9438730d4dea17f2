package com.briritix.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.SmsVo;
import com.briritix.dialog.AdvanceSueccessNoticeDialogActivity;
import com.briritix.jkqapp.R;
import com.briritix.util.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
	 * ApiService.HttpService declares no feedback endpoint, so the text is posted here to
	 * serverUrl + "index/advance" (form field "content", token header as ApiService sends it);
	 * the reply is an SmsVo, code 0 meaning saved.
	 */
	private SmsVo upAdvance(String text) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(ApiService.serverUrl + "index/advance").openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("token", User.readTocken());
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(("content=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return new Gson().fromJson(body.toString("UTF-8"), SmsVo.class);
		} finally {
			conn.disconnect();
		}
	}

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
			final String text = content.getText().toString().trim();
			if (text.equals("")) {
				Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
				break;
			}
			if (is_up) {
				break;
			}
			is_up = true;
			new AsyncTask<Object, Integer, SmsVo>() {
				@Override
				protected SmsVo doInBackground(Object... params) {
					try {
						return upAdvance(text);
					} catch (Exception e) {
						return null;
					}
				}

				// No answer or a code other than 0 shows the failure notice; the text stays so
				// it can be sent again.
				@Override
				protected void onPostExecute(SmsVo result) {
					is_up = false;
					if (result != null && result.getCode() != null && result.getCode().intValue() == 0) {
						content.setText("");
						showResult("1");
					} else {
						showResult("2");
					}
				}
			}.execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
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
