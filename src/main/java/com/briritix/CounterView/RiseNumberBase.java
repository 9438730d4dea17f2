package com.briritix.CounterView;

/**
 * This is the Interface that defines beginning parameters that RiseNumber view will use.
 */
public interface RiseNumberBase {
    /**
     * Both withNumber overloads and setDuration return the view, so calls can be chained before
     * start.
     */
    RiseNumberTextView withNumber(float number);

    RiseNumberTextView withNumber(int number);

    RiseNumberTextView setDuration(long duration);

    void start();

    void setOnEnd(RiseNumberTextView.EndListener callback);

}
