/*
 * Adds no behaviour to XListView; its footer stays hidden unless setPullLoadEnable(true) is
 * called.
 */
package com.briritix.selfdefinedview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有下拉头部的XListView：用于聊天记录，下拉时onRefresh加载更早的消息，不显示底部加载更多。
 */
public class XListViewHead extends XListView {

    public XListViewHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
