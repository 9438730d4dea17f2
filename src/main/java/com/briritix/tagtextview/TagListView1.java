/*
 * Adds nothing to TagListView; only the class name differs, so layouts can refer to it separately.
 */
package com.briritix.tagtextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 营养师主页、食物详情用的标签列表，与TagListView相同。
 */
public class TagListView1 extends TagListView {

    public TagListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
