/*
 * Animates this TextView's text from 0 up to a target number over a set duration. Callers chain
 * withNumber, optionally setDuration, and then call start. The last withNumber call decides both
 * the target and whether frames show whole numbers or two decimals. setOnEnd stores one callback,
 * which the update listener calls from the frame whose fraction reaches 1.
 */
package com.briritix.CounterView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字增长的TextView：start后在duration毫秒内从0增长到withNumber给出的数字。
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    /**
     * 动画结束回调
     */
    public interface EndListener {
        void onEndFinish();
    }

    private static final int TYPE_INT = 1;
    private static final int TYPE_FLOAT = 2;

    /**
     * Target shared by both withNumber overloads; the int overload widens its argument to float,
     * and numberType records which overload ran last.
     */
    private float number;
    private int numberType = TYPE_INT;
    /**
     * Milliseconds handed to the animator in start; calling setDuration after start does not
     * change an animation already running.
     */
    private long duration = 1000;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        numberType = TYPE_FLOAT;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        numberType = TYPE_INT;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void start() {
        // Each call builds a fresh animator that starts from 0, so calling start again restarts
        // the count from 0 rather than from the value on screen.
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (numberType == TYPE_INT) {
                    // The cast truncates toward zero, so a frame value of 41.7 shows as 41.
                    setText(String.valueOf((int) value));
                } else {
                    // The pattern ##0.00 always prints two decimals and at least one integer
                    // digit: 3.5 shows as 3.50 and 0.256 as 0.26.
                    setText(new DecimalFormat("##0.00").format(value));
                }
                // 最后一帧到达目标值时通知结束
                if (animation.getAnimatedFraction() >= 1f && mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }
}
