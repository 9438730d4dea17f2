/*
 * ListView that measures its height against an AT_MOST limit far beyond any screen, so it takes
 * the combined height of its rows and leaves scrolling to its parent.
 */
package com.briritix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：按全部行的高度测量，放在ScrollView里时所有行都显示出来。
 */
public class NoScrollListview extends ListView {

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is small enough to stay out of the two mode bits of a MeasureSpec
        // while still being larger than any real content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
