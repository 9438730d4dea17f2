/*
 * Adds nothing to NoScrollListview except its own type name, so layouts can refer to it
 * separately.
 */
package com.briritix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.briritix.util.NoScrollListview;

/**
 * 个人信息标签列表：与NoScrollListview相同，按全部行的高度显示。
 */
public class MyPersonInfoListView extends NoScrollListview {

    public MyPersonInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
