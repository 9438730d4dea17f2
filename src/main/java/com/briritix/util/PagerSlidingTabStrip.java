/*
 * Draws a row of equal-width text tabs for a ViewPager's pages and keeps them in step with it.
 * setViewPager must run after the pager has an adapter: it builds one tab per page, sends tab taps
 * to setCurrentItem, and installs a page listener that writes the shared fields mCurrentPosition
 * and mCurrentPositionOffset. onDraw reads those two fields to place a thin bar under the current
 * tab, sliding it between tabs during a swipe. updateTabColors recolours the titles when a page
 * settles.
 */
package com.briritix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：显示适配器getPageTitle的各个标题，点击切换页面，
 * 当前页的标题变色并在下方画指示线，指示线随页面滑动移动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#3FB791");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mPager;
    private int mCurrentPosition;
    private float mCurrentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport makes the tab row at least as wide as the strip, so the zero-width,
        // weight-1 tabs share that width equally.
        setFillViewport(true);
        // HorizontalScrollView is a ViewGroup, and ViewGroups skip onDraw by default; without this
        // line the indicator bar would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Bar thickness of 2 dp in pixels, truncated: at density 1.5 it is 3 px.
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * 按pager的适配器生成标题，并跟随pager的翻页
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Removes tabs left from an earlier call, so calling again rebuilds the row for the
        // pager's current adapter.
        mTabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrentPosition = pager.getCurrentItem();
        mCurrentPositionOffset = 0f;
        updateTabColors();
        // setOnPageChangeListener holds a single listener, so this replaces any listener already
        // set on the pager.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the pair on screen, and positionOffset runs from 0
                // to 1 toward the next page; only a redraw is needed here, because colours change
                // on selection.
                mCurrentPosition = position;
                mCurrentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mCurrentPositionOffset = 0f;
                updateTabColors();
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateTabColors() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(
                    i == mPager.getCurrentItem() ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabsContainer.getChildCount() == 0) {
            return;
        }
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // 滑动途中指示线在当前页和下一页之间插值
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // This is linear interpolation. With the current tab at 0–120, the next at 120–240 and
            // offset 0.25, the bar runs from 30 to 150.
            left = left + (nextTab.getLeft() - left) * mCurrentPositionOffset;
            right = right + (nextTab.getRight() - right) * mCurrentPositionOffset;
        }
        int height = getHeight();
        // The bar sits on the strip's bottom edge and is mIndicatorHeight pixels tall.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }
}
