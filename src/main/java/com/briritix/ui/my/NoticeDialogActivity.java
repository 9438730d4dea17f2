/*
 * Dialog-style notice screen that reuses the new_version_activity layout. When the "type" extra is
 * "1", the body says the doctor is resting and asks the user to consult later. The back key is
 * swallowed, so only the re_know button closes the screen.
 */
package com.briritix.ui.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;

@SuppressLint("NewApi") public class NoticeDialogActivity extends Activity implements View.OnClickListener{
	private TextView pop_content,dialog_title;
	private RelativeLayout re_know;
	private String type="1";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView( R.layout.new_version_activity);
            Intent mIntent = getIntent();
            // The field's default "1" is overwritten even when no extra was sent, and findView
            // then calls equals on the result, so callers must pass "type".
            type = mIntent.getStringExtra("type");
            findView();
    }

	private void findView() {
		pop_content = (TextView) findViewById(R.id.pop_content);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		re_know = (RelativeLayout) findViewById(R.id.re_know);
		if(type.equals("1")){
			pop_content.setText("您好！目前是医生的休息时间，请查看该医生的工作时间表，稍后再发起咨询。");
		}
		
		re_know.setOnClickListener(this);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
			// Consuming the first back press without finishing keeps the notice open until re_know
			// is tapped.
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_know:
			finish();
			break;
		default:
			break;
		}
	}
}
