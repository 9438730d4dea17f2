/*
 * Vertical ScrollView that totals how far a gesture has moved on each axis since its down event,
 * and stops intercepting once horizontal movement leads.
 */
package com.briritix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 竖向ScrollView，只在竖向滑动多于横向时拦截触摸，里面的横向列表仍可左右滑动。
 */
public class HoriScrollView extends ScrollView {

    private float xDistance, yDistance, xLast, yLast;

    public HoriScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals reset at each down event, so one gesture's movement never carries
                // into the next.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Because the totals add up over all moves, a drag of 30 px sideways and then 10
                // px down still counts as horizontal (30 against 10), and the child keeps the
                // touch.
                if (xDistance > yDistance) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
