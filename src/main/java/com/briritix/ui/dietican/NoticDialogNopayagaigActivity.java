/*
 * Same notice screen as NoticDialogActivity, using the same notic_activity layout and the same
 * ways of closing by touch, chooseNew click or first Back press. Before it is shown, it replaces
 * pop_content's text with a fixed message saying the doctor has not opened the follow-up
 * consultation service.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;

public class NoticDialogNopayagaigActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout chooseNew;
	private TextView pop_content;
	private TextView dialog_title;
	private TextView text2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.notic_activity);
		findView();
	}

	private void findView() {
		pop_content = (TextView) findViewById(R.id.pop_content);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		text2 = (TextView) findViewById(com.cjj.R.id.text2);
		// Set while the views are first looked up in onCreate, so the fixed message is already in
		// place when the screen first draws.
		pop_content.setText("您好！该医生没有开通复诊咨询服务。");
		
		chooseNew = (RelativeLayout) findViewById(R.id.chooseNew);
		
		chooseNew.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no child view consumes closes the screen.
		finish();
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on the first Back key-down and returns false after finish; all other keys go
		// to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.chooseNew:
			finish();
			break;
		}
	}
}
