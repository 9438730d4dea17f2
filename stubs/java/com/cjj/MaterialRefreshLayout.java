// Stand-in for the MaterialRefreshLayout library's view: a FrameLayout around a list that calls
// MaterialRefreshListener.onRefresh() when the content is pulled down at its top and
// onRefreshLoadMore() (when load-more is on) when it is pulled up at its end, drawing a simple
// wave and progress arc while pulled, until finishRefresh()/finishRefreshLoadMore(); the real
// library isn't served by any registry here.
package com.cjj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {

    /** 拉动超过这个距离（dp）松手才触发 */
    private static final float TRIGGER_DP = 70;
    /** 最多能拉动的距离（dp） */
    private static final float MAX_PULL_DP = 140;

    private MaterialRefreshListener refreshListener;
    private int waveColor = Color.LTGRAY;
    private boolean isOverLay;
    private boolean waveShow;
    private boolean loadMore;

    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final float triggerDistance;
    private final float maxPullDistance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final RectF arcRect = new RectF();

    private float downY;
    private boolean dragging;
    /** 1：向下拉（刷新），-1：向上拉（加载更多） */
    private int dragDirection;
    /** 当前拉动的距离，向下为正，向上为负 */
    private float pullOffset;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        // Only the framework reads attrs here: the library's own XML attributes for the wave
        // colour, overlay, wave display and load-more are ignored by this stub, unlike the
        // library, which takes them from the layout, so these settings must be made through the
        // setters.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * density;
        maxPullDistance = MAX_PULL_DP * density;
        setWillNotDraw(false);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** 波纹颜色 */
    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    /** 下拉圆圈是否盖在内容上面（true 时内容不随手指移动） */
    public void setIsOverLay(boolean isOverLay) {
        this.isOverLay = isOverLay;
    }

    /** 是否显示波纹 */
    public void setWaveShow(boolean waveShow) {
        this.waveShow = waveShow;
        invalidate();
    }

    /** 是否允许上拉加载更多 */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** 刷新结束，收起头部 */
    public void finishRefresh() {
        refreshing = false;
        if (!loadingMore) {
            setPullOffset(0);
        }
    }

    /** 加载更多结束，收起底部 */
    public void finishRefreshLoadMore() {
        loadingMore = false;
        if (!refreshing) {
            setPullOffset(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            startDragIfPulled(ev.getY() - downY);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - downY;
            startDragIfPulled(dy);
            if (dragging) {
                float distance = Math.min(Math.max(dy * dragDirection, 0), maxPullDistance);
                setPullOffset(distance * dragDirection);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                if (dragDirection == 1 && pullOffset >= triggerDistance) {
                    startRefresh();
                } else if (dragDirection == -1 && -pullOffset >= triggerDistance) {
                    startLoadMore();
                } else {
                    setPullOffset(0);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 内容已到顶时向下拉、或已到底且允许加载更多时向上拉，开始拖动 */
    private void startDragIfPulled(float dy) {
        if (dragging || refreshing || loadingMore) {
            return;
        }
        if (dy > touchSlop && !canChildScroll(-1)) {
            dragDirection = 1;
            dragging = true;
        } else if (dy < -touchSlop && loadMore && !canChildScroll(1)) {
            dragDirection = -1;
            dragging = true;
        }
    }

    private boolean canChildScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private void startRefresh() {
        refreshing = true;
        setPullOffset(triggerDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        setPullOffset(-triggerDistance);
        if (refreshListener != null) {
            refreshListener.onRefreshLoadMore(this);
        }
    }

    private void setPullOffset(float offset) {
        pullOffset = offset;
        if (!isOverLay) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(offset);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pullOffset == 0) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float distance = Math.abs(pullOffset);
        // 头部在顶上，底部在最下面
        float edge = pullOffset > 0 ? 0 : height;
        float inner = pullOffset > 0 ? distance : height - distance;
        if (waveShow) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(waveColor);
            wavePath.reset();
            wavePath.moveTo(0, edge);
            wavePath.lineTo(0, edge + (inner - edge) / 2);
            wavePath.quadTo(width / 2, inner + (inner - edge) / 2, width, edge + (inner - edge) / 2);
            wavePath.lineTo(width, edge);
            wavePath.close();
            canvas.drawPath(wavePath, paint);
        }
        float radius = triggerDistance / 4;
        float centerY = (edge + inner) / 2;
        arcRect.set(width / 2 - radius, centerY - radius, width / 2 + radius, centerY + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 4);
        paint.setColor(Color.GRAY);
        canvas.drawArc(arcRect, -90, 360 * Math.min(distance / triggerDistance, 1f), false, paint);
    }
}
