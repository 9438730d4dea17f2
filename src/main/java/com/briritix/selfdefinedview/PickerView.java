/*
 * Draws a vertical column of strings with the selected one centred, scaling and fading each row by
 * its distance from the centre, and lets the user drag to change the selection. Touch moves
 * accumulate into mMoveLen, which is folded into mCurrentSelected one row at a time. onDraw
 * renders rows from both values. On release the offset snaps to zero and the listener receives the
 * selected text.
 */
package com.briritix.selfdefinedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖直显示一列文字，选中项在中间，上下拖动切换，松手后回调onSelect。
 */
public class PickerView extends View {

    /**
     * 选中回调，参数为选中项的文字
     */
    public interface onSelectListener {
        void onSelect(String text);
    }

    private static final int SHOW_COUNT = 5; // 可见行数

    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    private float mItemHeight;
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mMoveLen = 0; // 拖动中的偏移
    private float mLastDownY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mSelectListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().scaledDensity;
        // Text sizes and row height scale with the user's font setting; a row is twice the largest
        // text size.
        mMaxTextSize = 22 * density;
        mMinTextSize = 14 * density;
        mItemHeight = mMaxTextSize * 2;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        // A new list always starts at its first item; call setSelected afterwards to choose
        // another.
        mCurrentSelected = 0;
        invalidate();
    }

    /**
     * 选中第selected项（从0开始）
     */
    public void setSelected(int selected) {
        mCurrentSelected = selected;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height and four large characters of width, subject to the parent's
        // limits.
        int height = resolveSize((int) (mItemHeight * SHOW_COUNT), heightMeasureSpec);
        int width = resolveSize((int) (mMaxTextSize * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Covers three rows on each side of the selection, one more than fits, so rows sliding in
        // during a drag are drawn too.
        for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float offset = i * mItemHeight + mMoveLen;
            // 离中间越远，字越小越淡
            float scale = Math.max(0f, 1f - Math.abs(offset) / (getHeight() / 2f));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on the row's
            // line.
            float baseline = centerY + offset - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken between successive move events, so mMoveLen holds only the drag
                // not yet turned into selection steps.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 拖过半行就换到相邻一项，两端不再移动
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                if (mCurrentSelected == 0 && mMoveLen > 0) {
                    mMoveLen = 0;
                }
                if (mCurrentSelected == mDataList.size() - 1 && mMoveLen < 0) {
                    mMoveLen = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }
}
