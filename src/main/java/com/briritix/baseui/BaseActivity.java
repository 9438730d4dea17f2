/*
 * Gives every subclass a window without a title bar by requesting that feature before the
 * superclass onCreate runs.
 */
package com.briritix.baseui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 普通页面的基类：不显示标题栏
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
