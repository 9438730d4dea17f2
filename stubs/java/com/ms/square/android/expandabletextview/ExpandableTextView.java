// Stand-in for the ExpandableTextView library: a vertical LinearLayout holding a TextView that
// shows at most MAX_COLLAPSED_LINES lines and a "全文"/"收起" toggle when the text is longer;
// tapping expands or collapses it. The real library isn't served by any registry here.
package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** 收起时最多显示的行数 */
    private static final int MAX_COLLAPSED_LINES = 5;

    private final TextView contentText;
    private final TextView toggleText;
    private boolean collapsed = true;

    /**
     * The stub builds its own text and toggle and reads no XML attributes or child views, unlike
     * the library, which takes them from its expandable_text and expand_collapse children and
     * reads maxCollapsedLines; expanding and collapsing here are also not animated.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        addView(contentText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        toggleText = new TextView(context);
        toggleText.setVisibility(GONE);
        addView(toggleText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentText.setOnClickListener(this);
        toggleText.setOnClickListener(this);
    }

    /** 设置文字，重新收起 */
    public void setText(CharSequence text) {
        collapsed = true;
        contentText.setText(text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        if (toggleText.getVisibility() != VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先不限行数量出全文行数，超过才显示切换按钮并按状态限制行数
        contentText.setMaxLines(Integer.MAX_VALUE);
        toggleText.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentText.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            contentText.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleText.setText(collapsed ? "全文" : "收起");
        toggleText.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
