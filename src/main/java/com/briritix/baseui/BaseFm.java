package com.briritix.baseui;

import android.support.v4.app.Fragment;

/**
 * 资料填写各页面（ViewPager 中的 Fragment）的基类
 */
public class BaseFm extends Fragment {

	/**
	 * Called by the activity when the pager moves to this page, so the page can show data the
	 * earlier pages filled in. Pages with nothing to refresh keep this default.
	 */
	public void refrashData() {
	}
}
