/*
 * Lets each list row slide left to reveal a strip of buttons. setAdapter wraps the caller's
 * adapter so that every row is a SwipeRow holding the real row view plus a menu built by the
 * SwipeMenuCreator. Touch handling tracks the touched row from ACTION_DOWN and turns a mostly
 * horizontal drag into that row's offset. On release the row snaps open or closed. At most one
 * row, mOpenRow, stays open; touching another row, recycling it, or a menu click the listener
 * doesn't keep open closes it.
 */
package com.briritix.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 可侧滑出菜单的ListView：每一行向左滑动时露出由SwipeMenuCreator创建的菜单，
 * 点击菜单按钮回调OnMenuItemClickListener（行号、菜单、按钮序号），返回false时收起菜单。
 */
public class SwipeMenuListView extends ListView {

    /**
     * 菜单按钮点击回调，index为按钮在菜单中的序号
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * System touch slop in pixels; a drag shorter than this never starts a swipe.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Row offset at ACTION_DOWN, so dragging an open row continues from its open position instead
     * of jumping.
     */
    private int mStartOffset;
    /**
     * True from the first qualifying horizontal move until UP or CANCEL; it is set only when
     * mTouchRow is not null, and the MOVE and UP handling relies on that.
     */
    private boolean mSwiping;
    private SwipeRow mTouchRow;
    /**
     * The row left open after a release; null when none is open.
     */
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter on this list returns the wrapper, or a header wrapper around it, not the
        // adapter passed in.
        super.setAdapter(new SwipeMenuAdapter(adapter));
    }

    private void handleDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // A touch off any row gives INVALID_POSITION, and headers give a view that is not a
        // SwipeRow; in both cases mTouchRow becomes null and no swipe can start.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        View child = getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // 按下别的行时收起已打开的菜单
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
        // Recorded after any close above, so a touch on the open row starts from its full menu
        // width while any other row starts from its current offset, normally 0.
        mStartOffset = mTouchRow != null ? mTouchRow.offset : 0;
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Example with slop 16: dx 20 and dy 10 start a swipe; dx 20 and dy 25 count as vertical
        // scrolling; dx 10 waits for more movement.
        return mTouchRow != null && dx > mTouchSlop && dx > dy;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The same DOWN may also reach onTouchEvent; running handleDown twice does no
                // harm, because the second pass finds the same row and nothing left to close.
                handleDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalMove(ev)) {
                    mSwiping = true;
                    // Returning true takes the rest of the gesture from the row's children, which
                    // receive CANCEL, and routes later events to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Also checked here for drags that arrive without interception, such as when no
                // child took the DOWN.
                if (!mSwiping && isHorizontalMove(ev)) {
                    mSwiping = true;
                }
                if (mSwiping) {
                    // Stops ancestors such as a pager or scroll view from taking the gesture while
                    // the row follows the finger.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A leftward drag makes x - mDownX negative and so grows the offset: from 0,
                    // moving 60px left gives 60, and setOffset then clamps it to the menu width.
                    mTouchRow.setOffset(mStartOffset - (int) (ev.getX() - mDownX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // 滑出超过一半则打开，否则收起
                    if (mTouchRow.offset > mTouchRow.getMenuWidth() / 2) {
                        // With a menu 180 wide, a release at offset 100 opens the row to 180; a
                        // release at 90 is not more than half and closes it to 0.
                        mTouchRow.setOffset(mTouchRow.getMenuWidth());
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.setOffset(0);
                    }
                    // The list gets a CANCEL instead of this UP, so it clears its pressed state
                    // and fires no item click for a swipe; obtain makes a copy, so changing its
                    // action leaves ev as it was, and the copy is recycled after use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 一行：左边是原来的行内容，右边是菜单，offset为向左滑出的距离
     */
    private class SwipeRow extends ViewGroup {

        /**
         * Always at child index 0, ahead of menuView; the adapter sets it before the row is
         * measured, and onMeasure needs it.
         */
        View contentView;
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * Adapter position of the row's current binding, refreshed in getView, so menu clicks
         * report the row's present position.
         */
        int position;
        /**
         * Pixels slid left, kept within 0..getMenuWidth by setOffset.
         */
        int offset;

        SwipeRow(Context context) {
            super(context);
            menu = new SwipeMenu();
            // The creator runs once per row view at construction; rows built before
            // setMenuCreator, and recycled rows, keep the menu they were made with.
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            menuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                TextView itemView = new TextView(context);
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackgroundDrawable(item.getBackground());
                itemView.setText(item.getTitle());
                // 0 keeps the TextView's default size.
                if (item.getTitleSize() > 0) {
                    itemView.setTextSize(item.getTitleSize());
                }
                itemView.setTextColor(item.getTitleColor());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the row always closes after a click.
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            setOffset(0);
                            // Clears mOpenRow only when it is this row, so another row's open
                            // state is not lost.
                            if (mOpenRow == SwipeRow.this) {
                                mOpenRow = null;
                            }
                        }
                    }
                });
                // Buttons sit left to right at their exact item width and at full row height.
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        void setContentView(View view) {
            // Skipped when the inner adapter returned the same view again, so a bind does not
            // remove and re-add it.
            if (contentView != view) {
                if (contentView != null) {
                    removeView(contentView);
                }
                contentView = view;
                // Index 0 puts the content before menuView, which the constructor already added.
                addView(view, 0);
            }
        }

        int getMenuWidth() {
            // Example: two items 90px wide give 180, which is both the full open offset and the
            // menu's measured width.
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void setOffset(int newOffset) {
            // Clamps to 0..menu width, e.g. -30 becomes 0 and 250 with a 180 menu becomes 180;
            // requestLayout then moves both children in onLayout.
            offset = Math.max(0, Math.min(newOffset, getMenuWidth()));
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = contentView.getLayoutParams();
            // A fixed positive layout height is used exactly; wrap or match heights measure the
            // content without limit, and the content height becomes the row height.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = contentView.getMeasuredHeight();
            // The menu is forced to the content's height so its buttons fill the whole row.
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            // Shifts the content left by offset and places the menu right after its right edge:
            // width 720 and offset 180 put the content at -180..540 and the menu at 540..720.
            contentView.layout(-offset, 0, width - offset, contentView.getMeasuredHeight());
            menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(),
                    menuView.getMeasuredHeight());
        }
    }

    /**
     * 把原适配器的每一行包进SwipeRow
     */
    private class SwipeMenuAdapter extends BaseAdapter {

        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwards data changes from the wrapped adapter, so the list refreshes when the
            // caller notifies its own adapter.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // Forwarding the type count and the types means a recycled SwipeRow's contentView is
            // always of the type the inner adapter expects as its convertView.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView
                    : new SwipeRow(getContext());
            // Passes the row's previous content as convertView so the inner adapter can reuse it;
            // a new row passes null.
            row.setContentView(mAdapter.getView(position, row.contentView, parent));
            row.position = position;
            // A recycled row no longer shows the item that was open, so it is closed and stops
            // being mOpenRow.
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            row.offset = 0;
            return row;
        }
    }
}
