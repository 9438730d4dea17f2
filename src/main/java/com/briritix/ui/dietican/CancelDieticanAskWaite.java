/*
 * Asks whether to cancel a waiting consultation, using the shared two-button layout with its own
 * title, message and labels. The answer goes back by setting the static
 * DieticanAskWaitNewActivity.is_cancel flag rather than through a result code. Back or the
 * continue-waiting button closes the dialog without touching the flag.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;
import com.briritix.ui.dieticannewVersion.DieticanAskWaitNewActivity;

/**
 * 
 *取消咨询选择框
 */
public class CancelDieticanAskWaite extends Activity implements View.OnClickListener {
	private TextView pop_content;
	private TextView text1;
	private TextView text2;
	private TextView dialog_title;
	private RelativeLayout chooseNext;
	private RelativeLayout chooseNew;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_activity);
		findView();
	};

	private void findView() {
		pop_content = (TextView) findViewById(R.id.pop_content);
		text1 = (TextView) findViewById(R.id.text1);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		text2 = (TextView) findViewById(R.id.text2);
		chooseNext = (RelativeLayout) findViewById(R.id.chooseNext);
		chooseNew = (RelativeLayout) findViewById(R.id.chooseNew);
		dialog_title.setText("温馨提示");
		pop_content.setText("确定取消咨询?");
		chooseNext.setOnClickListener(this);
		chooseNew.setOnClickListener(this);
		text1.setText("取消咨询");
		text2.setText("继续等待");
	};

	/**
	 * Back closes the dialog like 继续等待, leaving is_cancel unchanged. Repeated Back events and all
	 * other keys fall through to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			finish();
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chooseNext:
			// chooseNext carries the 取消咨询 label on this screen, so this branch is the cancel
			// choice. The flag is set before finish() and nothing here resets it.
			DieticanAskWaitNewActivity.is_cancel = true;
			finish();
			break;
		case R.id.chooseNew:
			finish();
			break;
		default:
			break;
		}
	};
}
