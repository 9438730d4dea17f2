/*
 * Hides the inherited dot row right after construction; the dots are still built and recoloured,
 * but they are never shown.
 */
package com.briritix.ui.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 没有指示圆点的广告轮播，其余与ImageCycleView相同。
 */
public class ImageCycleViewNopoint extends ImageCycleView {

    public ImageCycleViewNopoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGroup.setVisibility(View.GONE);
    }
}
