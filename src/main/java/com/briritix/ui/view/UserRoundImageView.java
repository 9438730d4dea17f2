/*
 * Adds no behaviour to RoundImageView; only the constructor is passed through so layouts can
 * inflate it.
 */
package com.briritix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.briritix.util.RoundImageView;

/**
 * 家庭成员头像：与RoundImageView相同，图片画在圆里。
 */
public class UserRoundImageView extends RoundImageView {

    public UserRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
