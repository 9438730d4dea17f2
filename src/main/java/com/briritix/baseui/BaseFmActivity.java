/*
 * Base fragment activity that shows a title-less shared layout, lets subclasses add their own
 * content into its ly_content container, checks one of four tab radio buttons by constant, and
 * reports resume and pause to the Umeng analytics agent.
 */
package com.briritix.baseui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;

public class BaseFmActivity extends FragmentActivity {
	private RelativeLayout ly_content;
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_notitle);
		ly_content = (RelativeLayout) findViewById(R.id.ly_content);
	}

	public void setContentLayout(int resId) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(resId, null);
		// Before onCreate, ly_content is null, so the view is inflated and stored but not
		// attached.
		if (ly_content != null) {
			ly_content.addView(contentView);
		}
	}

	/**
	 * Unlike the resource overload, this leaves contentView unchanged.
	 */
	public void setContentLayout(View view) {
		if (ly_content != null) {
			ly_content.addView(view);
		}
	}

	public View getLyContentView() {
		return contentView;
	}


	public static final int SELECTED_TAB_FAMILY = 1;
	public static final int SELECTED_TAB_DIETICAN = 2;
	public static final int SELECTED_TAB_FIND = 3;
	public static final int SELECTED_TAB_ME = 4;

	
	public void setSelectedTab(int tab) {
		// Values outside 1 to 4 change nothing, and the chosen radio button must exist in the
		// current layout.
		switch (tab) {
		case SELECTED_TAB_FAMILY:
			((RadioButton) findViewById(R.id.tab_rb_family)).setChecked(true);
			break;
		case SELECTED_TAB_DIETICAN:
			((RadioButton) findViewById(R.id.tab_rb_dietician))
					.setChecked(true);
			break;
		case SELECTED_TAB_FIND:
			((RadioButton) findViewById(R.id.tab_rb_find)).setChecked(true);
			break;
		case SELECTED_TAB_ME:
			((RadioButton) findViewById(R.id.tab_rb_me)).setChecked(true);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// onPause这个函数中调用
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
