/*
 * Forwards a Runnable to View.postOnAnimation so it runs on the next animation frame.
 */
package com.briritix.Image.ScaleView;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(View paramView, Runnable paramRunnable) {
		paramView.postOnAnimation(paramRunnable);
	}
}
