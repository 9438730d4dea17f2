/*
 * Shows a confirm-unfollow dialog on the shared two-button layout, hiding its body text and
 * relabelling the title and buttons. Tapping chooseNew (确定) sends the com.task.cancelattention
 * broadcast and closes. The other button, a touch that reaches the activity, or the first Back
 * press only closes it, with no broadcast.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;

public class CancelAttentionDialogActivity extends Activity implements android.view.View.OnClickListener {
	private TextView pop_content;
	private TextView dialog_title;
	private TextView text1;
	private TextView text2;
	private RelativeLayout chooseNext;
	private RelativeLayout chooseNew;
    protected void onCreate(android.os.Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.new_version_activity);
    	findView();
    };
	private void findView() {
		pop_content = (TextView) findViewById(R.id.pop_content);
		pop_content.setVisibility(View.GONE);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_title.setText("确定取消关注？");
		text1 = (TextView) findViewById(R.id.text1);
		text1.setText("取消");
		text2 = (TextView) findViewById(R.id.text2);
		text2.setText("确定");
		chooseNext = (RelativeLayout) findViewById(R.id.chooseNext);
		chooseNew = (RelativeLayout) findViewById(R.id.chooseNew);
		chooseNext.setOnClickListener(this);
		chooseNew.setOnClickListener(this);
	};
	
	 /**
	  * The activity gets only touches that no view consumed, so tapping outside the buttons
	  * dismisses the dialog without broadcasting.
	  */
	 @Override
	public boolean onTouchEvent(MotionEvent event) {
		 finish();
		 return true;
	}
		
		 @Override
		    public boolean dispatchKeyEvent(KeyEvent event) {
		        boolean ret=false;
		        // Only the first Back key-down is handled here, and it closes the dialog. Repeats
		        // from holding Back, key-ups and other keys go to super.
		        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
		        	finish();
		        } else {
		            ret = super.dispatchKeyEvent(event);
		        }
		        return ret;
		    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chooseNext:
			finish();
			 break;
		case R.id.chooseNew:
			Intent intent1 = new Intent();
			// The dialog only announces the choice through this action and changes no state
			// itself; any follow-up work belongs to receivers registered for it.
			intent1.setAction("com.task.cancelattention");
			sendBroadcast(intent1);
			finish();
			 break;   
		default:
			break;
		}
	};
}
