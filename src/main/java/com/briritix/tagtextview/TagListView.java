/*
 * Lays out tag chips in a wrapping flow. setTags rebuilds one TextView per Tag, styled by its
 * checked state and tagged with the Tag itself. onMeasure and onLayout then walk the children in
 * order with the same rule. A chip starts a new line when it would pass the inner width, and
 * mSpacing separates both chips and lines.
 */
package com.briritix.tagtextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签列表：每个Tag显示为一个圆角小标签，从左到右排列，一行放不下时换行。
 * 选中的标签为绿色边框绿色字，未选中为灰色。
 */
public class TagListView extends ViewGroup {

    /**
     * 8dp in pixels, e.g. 16px at density 2.
     */
    private final int mSpacing;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * 用tags替换当前显示的全部标签
     */
    public void setTags(List<Tag> tags) {
        // All old chips are dropped first, so a second call replaces them rather than appending;
        // an empty list leaves a view whose height is only its padding.
        removeAllViews();
        for (Tag tag : tags) {
            addView(createTagView(tag));
        }
    }

    private TextView createTagView(Tag tag) {
        float density = getResources().getDisplayMetrics().density;
        int color = tag.isChecked() ? Color.parseColor("#3FB791") : Color.parseColor("#999999");
        TextView view = new TextView(getContext());
        view.setText(tag.getTitle());
        view.setTextSize(13);
        view.setTextColor(color);
        view.setPadding((int) (10 * density), (int) (4 * density),
                (int) (10 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        // Stroke width is the density truncated to int, e.g. 1.5 gives a 1px border, in the same
        // color as the text.
        background.setStroke((int) density, color);
        view.setBackgroundDrawable(background);
        // Each chip carries its Tag, so code that handles the chip's events can read it with
        // getTag.
        view.setTag(tag);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measured AT_MOST the inner width, so a chip longer than a line is narrowed to fit
            // it.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // x > 0 means the first chip on a line always stays there. Example with inner width
            // 300, spacing 16 and chips 120 wide: the first ends x at 136, the second fits at 256
            // and ends x at 272, and the third would reach 392 and wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            // Spacing is added after every chip but counts only when the next chip is tested, so a
            // line's trailing spacing never forces a wrap.
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last line, which the loop leaves open, plus the vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must match the wrap rule in onMeasure exactly, or chips would be placed outside the
            // measured height.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + child.getMeasuredWidth(),
                    y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
