/*
 * A vertical LinearLayout that creates a view for every item of a ListAdapter at once, with no
 * recycling. setAdapter clears old children and adds each row through bindData, inserting an
 * optional divider between rows. Each row's view id is set to its position, and onClick turns that
 * id back into the position for the item listener.
 */
package com.briritix.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.briritix.jkqapp.R;

public class LinearLayoutForListView extends LinearLayout implements
        View.OnClickListener {
    private ListAdapter adapter = null;
    private OnItemClickListener listener = null;
    private Drawable dividerDrawable = null;
    private int dividerHeight = 0;

    public LinearLayoutForListView(Context context) {
        super(context);
        initView(null);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * Reads the ExpandListView styleable: index 0 is the divider drawable and index 1 is the
     * divider height in pixels, defaulting to 0.
     */
    public void initView(AttributeSet attrs) {
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ExpandListView);
            dividerDrawable = array.getDrawable(0);
            dividerHeight = array.getDimensionPixelSize(1, 0);
            array.recycle();

        }
    }

    /**
     * Appends rows without clearing, so calling it directly after setAdapter duplicates them.
     * Clicks are wired only if a listener is already set, so setOnItemClickListener must come
     * before setAdapter. With 3 items and a divider, the children are row0, divider, row1,
     * divider, row2.
     */
    public void bindData() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View convertView = adapter.getView(i, null, this);
                LayoutParams params;
                if (convertView.getLayoutParams() == null) {
                    params = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                } else {
                    params = (LayoutParams) convertView
                            .getLayoutParams();
                }

                convertView.setLayoutParams(params);
                convertView.setId(i);
                addDivider(i);
                if (listener != null) {
                    convertView.setOnClickListener(this);
                }
                addView(convertView);
            }
        }
    }

    public void addDivider(int position) {
        // A divider is added when either a drawable or a height is set, and never before the first
        // row. With no height, the divider wraps the drawable's own size.
        if (dividerDrawable != null || dividerHeight != 0) {
            if (position != 0) {
                ImageView iv = new ImageView(getContext());
                LayoutParams params;
                if (dividerHeight != 0) {
                    params = new LayoutParams(
                            LayoutParams.MATCH_PARENT, dividerHeight);
                } else {
                    params = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                iv.setLayoutParams(params);
                iv.setBackgroundDrawable(dividerDrawable);
                addView(iv);
            }
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (getChildCount() != 0) {
            removeAllViews();
        }
        bindData();
    }

    @Override
    public void onClick(View v) {
        // The view id equals the row position set in bindData, so v.getId() gives the position.
        listener.onItemClick(v, v.getId(), adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position, ListAdapter adapter);
    }

}
