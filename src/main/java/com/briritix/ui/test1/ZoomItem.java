/*
 * Pairs a pager page's root view, which the adapter attaches to the pager, with the inner
 * RelativeLayout whose margins ZoomViewPager animates while scrolling.
 */
package com.briritix.ui.test1;

import android.view.View;
import android.widget.RelativeLayout;

public class ZoomItem {
	public RelativeLayout animationView;//需要执行动画的RelativeLayout
	public View rootView;//该Item对应的根View,也就是包含其动画View的View

	public RelativeLayout getAnimationView() {
		return animationView;
	}

	public void setAnimationView(RelativeLayout animationView) {
		this.animationView = animationView;
	}

	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

}
