/*
 * Confirms cancelling an order with a single re_know button from the notice_dialog_activity
 * layout. Pressing it sends the "com.task.giveuporder" broadcast and closes the activity. Back and
 * touches that no view handles close it without broadcasting, so listeners only hear about an
 * explicit press.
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

public class NoticeDialogActivity extends Activity implements View.OnClickListener{
	private RelativeLayout re_know;
	private TextView pop_content;
	private TextView text1;
	private TextView dialog_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_dialog_activity);
		findView();
	}
	
	private void findView(){
		pop_content = (TextView)findViewById(R.id.pop_content);
		pop_content.setText("温馨提示");
		dialog_title = (TextView)findViewById(R.id.dialog_title);
		dialog_title.setText("确定要取消订单吗？");
		re_know = (RelativeLayout)findViewById(R.id.re_know);
		re_know.setOnClickListener(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first Back key-down closes the dialog and is not passed on; everything else uses the
        // default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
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
            // The intent carries only its action and no extras, so receivers must already know
            // which order is meant.
            case R.id.re_know:
            	Intent intent=new Intent();
            	intent.setAction("com.task.giveuporder");
            	this.sendBroadcast(intent);
            	finish();
                break;
            default:
                break;
        }
	}
	
}
