/*
 * Consumes touch MotionEvents, reports whether a scale gesture is in progress, and forwards
 * detected gestures to one listener.
 */
package com.briritix.photolook.photoview.gestures;

import android.view.MotionEvent;

/**
 * 手势检测
 * 
 */
public interface GestureDetector {
	public boolean onTouchEvent(MotionEvent ev);

	public boolean isScaling();

	public void setOnGestureListener(OnGestureListener listener);
}
