/*
 * A ListView with a pull-down header and a footer that loads on tap or on scroll. Dragging at the
 * top grows the header by changing mHeaderContent's height. On release, if the header passed
 * mHeaderViewHeight, onRefresh is called and the header stays open until stopRefresh collapses it.
 * Reaching the last row or tapping the footer calls onLoadMore once; mPullLoading blocks repeats
 * until stopLoadMore or setPullLoadEnable(true). setAdapter is what adds the footer, so data has
 * to be attached through it.
 */
package com.briritix.selfdefinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的ListView。
 * 在顶部下拉超过头部高度后松开调用onRefresh；滑动到底部或点击底部“查看更多”调用onLoadMore。
 * 数据加载完后由调用者执行stopRefresh/stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A finger drag of 1.8 px grows the header by 1 px, so pulling the header feels heavier than
     * scrolling the list.
     */
    private static final float OFFSET_RADIO = 1.8f; // 下拉距离与头部拉出高度之比

    private IXListViewListener mListViewListener;

    // 头部：里面内容的高度就是当前拉出来的高度（ListView把高度为0的行当作不限高度来量）
    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContent;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    /**
     * The open height the header must exceed to arm a refresh, and the height it rests at while
     * refreshing.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 底部：ListView不理会行的GONE，所以隐藏的是容器里的文字
    private LinearLayout mFooterContainer;
    private TextView mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterAdded = false;

    /**
     * -1 means no previous touch position is known.
     */
    private float mLastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Registers itself as the scroll listener so that reaching the end can trigger loading.
        super.setOnScrollListener(this);
        float density = getResources().getDisplayMetrics().density;
        mHeaderViewHeight = (int) (60 * density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHintTextView = new TextView(context);
        mHintTextView.setText("下拉刷新");
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextSize(12);
        mHeaderContent.addView(mHintTextView);
        mHeaderContent.addView(mTimeTextView);
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so taps on the header are not treated as item clicks.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        mFooterView.setText("查看更多");
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterContainer = new LinearLayout(context);
        mFooterContainer.addView(mFooterView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只添加一次，且要在setAdapter之前
        if (!mIsFooterAdded) {
            // The flag keeps a second setAdapter call from adding the footer again.
            mIsFooterAdded = true;
            addFooterView(mFooterContainer, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE only hides the text; dragging is blocked separately through
        // mEnablePullRefresh.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否可以加载更多，关闭时隐藏底部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.setVisibility(View.GONE);
        } else {
            // Re-enabling also clears a pending load, so the footer can trigger again.
            mPullLoading = false;
            mFooterView.setText("查看更多");
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHintTextView.setText("下拉刷新");
            // Collapses straight to zero, with no animation.
            setVisibleHeight(0);
        }
    }

    /**
     * 加载更多结束
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    /**
     * 头部显示的刷新时间
     */
    public void setRefreshTime(String time) {
        mTimeTextView.setText(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private int getVisibleHeight() {
        // The header's open height is the height stored in its layout params, not its measured
        // size.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        lp.height = height;
        mHeaderContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // A negative delta while pushing up shrinks the header, and setVisibleHeight clamps it at
        // zero.
        setVisibleHeight((int) delta + getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (getVisibleHeight() > mHeaderViewHeight) {
                mHintTextView.setText("松开刷新数据");
            } else {
                mHintTextView.setText("下拉刷新");
            }
        }
        // Keeps the list on its first row so the growing header stays in view.
        setSelection(0);
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last position when no down event was seen, so the first move has a zero delta
        // rather than a jump measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls only while the first row is showing, and only if the header is already
                // open or the finger moves down, so pushing up can close an open header.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉，拉出头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            // Any other action, including up and cancel, ends the gesture and settles the header.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && getVisibleHeight() > 0) {
                    // With the 60 dp threshold at density 2, the header must exceed 120 px to
                    // start a refresh, which takes a finger drag of more than 216 px.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && getVisibleHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHintTextView.setText("正在加载...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // 刷新中停在头部高度，否则收起
                    setVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滑动时已到最后一行则加载更多
        if (scrollState == SCROLL_STATE_IDLE
                && getLastVisiblePosition() == getCount() - 1) {
            // startLoadMore ignores the call while loading is disabled or already running.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
