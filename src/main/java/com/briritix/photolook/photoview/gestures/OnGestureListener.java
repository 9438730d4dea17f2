/*
 * Callbacks fired by a gesture detector: drag deltas, fling start point with velocities, and a
 * scale factor around a focus point.
 */
package com.briritix.photolook.photoview.gestures;

/**
 * 手势监听
 * 
 */
public interface OnGestureListener {
	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
