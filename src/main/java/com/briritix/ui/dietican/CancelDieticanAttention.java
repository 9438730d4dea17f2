/*
 * Asks the user to confirm unfollowing, on the shared two-button layout with a 否/是 choice.
 * Choosing 是 (chooseNew) sets the static DieticanHomePageNew.is_cancel flag before closing. 否 and
 * the first Back press close the dialog and leave the flag unchanged.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;

/**
 * 
 * 取消关注
 */
public class CancelDieticanAttention extends Activity implements View.OnClickListener {
	private TextView pop_content;
	private TextView dialog_title;
	private TextView text1;
	private TextView text2;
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
		dialog_title.setText("提示");
		pop_content.setText("确定取消关注?");
		chooseNext.setOnClickListener(this);
		chooseNew.setOnClickListener(this);
		text1.setText("否");
		text2.setText("是");
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// Back is treated as a 否 answer. Repeated key events from holding Back are passed to
			// super instead.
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
			finish();
			break;
		case R.id.chooseNew:
			// CancelAttentionDialogActivity broadcasts its answer, but this dialog reports the
			// choice only through this static flag, which nothing here resets.
			DieticanHomePageNew.is_cancel = true;
			finish();
			break;
		default:
			break;
		}
	};

}
