/*
 * Single-line TextView that posts itself as a Runnable and shifts its scroll offset by 2 px every
 * 20 ms after startScroll, until it is detached from the window.
 */
package com.briritix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：startScroll后文字从右向左循环滚动。
 */
public class MarqueeText extends TextView implements Runnable {

    private int currentScrollX;
    private boolean isStop = true;

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void startScroll() {
        isStop = false;
        // Removing any pending post first keeps repeated starts from running two loops at once.
        removeCallbacks(this);
        post(this);
    }

    @Override
    public void run() {
        if (isStop) {
            return;
        }
        int textWidth = (int) getPaint().measureText(getText().toString());
        currentScrollX += 2;
        // 文字完全移出左边后，从右边重新进入
        if (currentScrollX >= textWidth) {
            // Restarting at minus the view width puts the text just past the right edge; a 300 px
            // wide view restarts at -300.
            currentScrollX = -getWidth();
        }
        scrollTo(currentScrollX, 0);
        postDelayed(this, 20);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag and the pending post keeps the loop from continuing after the view
        // leaves the window.
        isStop = true;
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
