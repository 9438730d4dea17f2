/*
 * Horizontal AdapterView that creates a view for every adapter item at once, lays them side by
 * side from the left padding and scrolls its content with scrollTo. A DataSetObserver sets
 * mDataChanged, and fillChildren rebuilds the children only while that flag is set, from either
 * onMeasure or onLayout. onLayout computes mMaxX, which clamp, drag and fling all respect. A
 * GestureDetector fed from dispatchTouchEvent drives dragging, flinging and item clicks.
 */
package com.briritix.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：适配器的各项从左到右排成一行，可左右拖动和快速滑动，点击某项回调OnItemClickListener。
 * 高度为wrap_content时取最高一项的高度。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Starts as true so the first measure pass fills in the children.
     */
    private boolean mDataChanged = true;
    /**
     * The largest allowed scroll offset, set in onLayout; it is zero while all the content fits.
     */
    private int mMaxX;
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling, so the list halts under the finger.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // 横向拖动时不让外层ScrollView拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the movement since the last scroll event and is positive when the
                // finger moves left, so adding it to scrollX moves the content with the finger.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a finger moving right should lower scrollX. The
                // fling is bounded to 0..mMaxX, and computeScroll applies each of its steps.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the scroll offset turns the touch point into content coordinates, which
                // is where onLayout placed the child bounds.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()
                            && y >= child.getTop() && y < child.getBottom()) {
                        // Child i is adapter item i because fillChildren adds exactly one view per
                        // position, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so changes in an old adapter can
        // no longer trigger a rebuild.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mDataChanged = true;
        // Scrolling goes back to the start because the old offset belonged to different content.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 数据变化后重新取出全部子项
     */
    private void fillChildren() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        // All old views are dropped, and getView receives a null convertView, so every item is
        // created fresh.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without layout params get wrap_content on both axes, so their width comes
                // from their own measuring.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With an exact height, children get that height minus padding. Otherwise they measure
        // unconstrained, and the tallest one sets the height.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(),
                        MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a positive pixel width is imposed. Zero, match_parent and wrap_content all fall
            // back to unconstrained measuring.
            int childWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : maxHeight + getPaddingTop() + getPaddingBottom();
        // AT_MOST mode caps the height at the space offered: a 120 px tallest item plus 10 px of
        // padding in an AT_MOST 100 spec gives 100.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // Width comes from the parent's spec, not from the children, so content wider than the
        // view is reached by scrolling.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fillChildren();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // For example, items totalling 900 px after a left padding of 10 end at x = 910. With a
        // right padding of 10 and a view width of 400, mMaxX = 910 + 10 - 400 = 520. Narrower
        // content gives 0.
        mMaxX = Math.max(0, x + getPaddingRight() - (right - left));
        // The current offset is clamped again in case items were removed and the content shrank.
        scrollTo(clamp(getScrollX()), 0);
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, mMaxX));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame takes the scroller's next position and asks for another frame until the
            // fling ends.
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and the gesture detector always sees it as well, so a drag
        // that starts on an item still scrolls. The event counts as handled if either one handled
        // it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }
}
