/*
 * Asks the user to confirm leaving an unfinished goods review, reusing the new_version_activity
 * layout with its own title, message and button labels. Only chooseNext sets RESULT_OK before
 * finishing, so a caller that started this for a result can tell that choice apart from chooseNew,
 * Back and outside touches, which all leave the default canceled result.
 */
package com.briritix.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;

public class GoodsCommentDialogActivity extends Activity implements View.OnClickListener{
	private RelativeLayout chooseNext;
	private RelativeLayout chooseNew;
	private TextView pop_content;
	private TextView text1;
	private TextView text2;
	private TextView dialog_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_activity);
		findView();
	}
	
	private void findView(){
		pop_content = (TextView)findViewById(R.id.pop_content);
		pop_content.setText("评价还未完成，您确定要离开吗？");
		dialog_title = (TextView)findViewById(R.id.dialog_title);
		dialog_title.setText("温馨提示");
		text1 = (TextView)findViewById(R.id.text1);
		text1.setText("去意已决");
		text2 = (TextView)findViewById(com.cjj.R.id.text2);
		text2.setText("继续评价");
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
        // The first Back key-down closes the dialog and the event goes no further; repeats and
        // other keys use the default dispatch.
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
                // Set before finish so the result is the one delivered to the caller.
                this.setResult(RESULT_OK);
                finish();
                break;
            case R.id.chooseNew:
            	finish();
                break;
            default:
                break;
        }
	}
}
