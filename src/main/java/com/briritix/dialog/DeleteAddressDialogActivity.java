/*
 * Shows a two-button confirmation for deleting a shipping address, reusing the
 * new_version_activity layout and rewriting its title, message and button labels in findView. The
 * position string handed in by the caller is kept and, when chooseNew is pressed, sent back in a
 * "com.task.deleteaddress" broadcast, so whoever receives it decides what to delete. Back,
 * chooseNext and touches no view handles all just close the activity with no broadcast.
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

import com.briritix.jkqapp.R;

public class DeleteAddressDialogActivity extends Activity implements View.OnClickListener{
	private RelativeLayout chooseNext;
	private RelativeLayout chooseNew;
	private TextView pop_content;
	private TextView text1;
	private TextView text2;
	private TextView dialog_title;
	/**
	 * Address position from the launching intent's "position" extra; it is forwarded untouched, so
	 * it stays null if the caller did not supply it.
	 */
	private String position="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_activity);
		findView();
	}
	
	private void findView(){
		// Read before any click listener is attached, so position is already set by the time
		// onClick can run.
		position = this.getIntent().getStringExtra("position");
		dialog_title = (TextView)findViewById(R.id.dialog_title);
		dialog_title.setText("温馨提示");
		pop_content = (TextView)findViewById(R.id.pop_content);
		pop_content.setText("确定要删除该收货地址吗？");
		text1 = (TextView)findViewById(R.id.text1);
		text1.setText("取消");
		text2 = (TextView)findViewById(com.cjj.R.id.text2);
		text2.setText("确定");
		chooseNext = (RelativeLayout)findViewById(R.id.chooseNext);
		chooseNew = (RelativeLayout)findViewById(R.id.chooseNew);
		chooseNext.setOnClickListener(this);
		chooseNew.setOnClickListener(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first Back key-down (no repeats) closes the dialog here; returning false stops
		// the event, so the default Back handling never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.chooseNext:
			finish();
			break;
		case R.id.chooseNew:
			Intent intent=new Intent();
			intent.setAction("com.task.deleteaddress");
			intent.putExtra("position", position);
			// The broadcast is the only way the deletion reaches anyone; it is sent before finish,
			// and the intent carries just the position extra.
			this.sendBroadcast(intent);
			finish();
			break;

		default:
			break;
		}
	}
}
