/*
 * Update prompt that shows the release notes passed in the "content" extra and offers to update
 * now or later; an "is_must" extra of "1" marks a forced update. The choice is stored in
 * Config.updatelever: 1 when the Update service is started, 2 when a forced update is declined,
 * and 0 when an optional one is postponed.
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

import com.umeng.analytics.MobclickAgent;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;
import com.briritix.service.Update;

@SuppressLint("NewApi") public class NewVersionActivity extends Activity implements View.OnClickListener{
	private RelativeLayout chooseNext;
	private RelativeLayout chooseNew;
	private TextView pop_content,text1;
	private String content = "";
	private String is_must = "";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView( R.layout.new_version_activity);
            Intent mIntent = getIntent();
            content = mIntent.getStringExtra("content");
            // Both extras are expected: is_must has equals called on it directly in findView,
            // dispatchKeyEvent and onClick.
            is_must = mIntent.getStringExtra("is_must");
            findView();
    }

	private void findView() {
		pop_content = (TextView) findViewById(R.id.pop_content);
		text1 = (TextView) findViewById(R.id.text1);
		chooseNext = (RelativeLayout) findViewById(R.id.chooseNext);
		chooseNew = (RelativeLayout) findViewById(R.id.chooseNew);
		pop_content.setText(content);
		chooseNext.setOnClickListener(this);
		chooseNew.setOnClickListener(this);
		if(is_must.equals("1")){
			// For a forced update, the postpone button's label becomes "退出".
			text1.setText("退出");
		}
		
		
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
			if(!is_must.equals("1")){
				finish();
			}
			// The first back press is consumed and never reaches super. For a forced update the
			// screen stays open; otherwise it is closed by the finish above.
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chooseNext:
			MobclickAgent.onEvent(this, "xiacigengxin");
			if(is_must.equals("1")){
				Config.updatelever = 2;
			}else{
				Config.updatelever = 0;
			}
			finish();
			break;
		case R.id.chooseNew:
			MobclickAgent.onEvent(this, "mashanggengxin");
			Config.updatelever = 1;
			Intent intent = new Intent(this, Update.class);
			startService(intent);
			
			finish();
			break;
		default:
			break;
		}
	}
}
