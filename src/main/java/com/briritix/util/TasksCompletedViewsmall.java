/*
 * Draws a text-free ring whose filled arc changes color in bands as progress passes 8, 16 and 36.
 * The constructor only reads radius and stroke width, and the paint is created anew on every draw.
 * setProgress stores the value and schedules a redraw. onDraw layers up to four arcs that start at
 * 127 degrees or a later band boundary and all end at the same progress angle, so each later color
 * covers the tail of the one before.
 */
package com.briritix.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.briritix.jkqapp.R;

public class TasksCompletedViewsmall extends View {

    // 半径
    private float mRadius;
    // 圆环的颜色
    private int mRingColor;
    // 圆环的宽度
    private float mStrokeWidth;
    // 总进度
    private int mTotalProgress = 100;
    // 当前进度
    private int mProgress;
    private float mRingRadius;
    private int mXCenter;
    private int mYCenter;
    private Paint mRingPaint;
    private boolean is_first=true;
    private Context mcontext;

    public TasksCompletedViewsmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext=context;
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TasksCompletedView, 0, 0);
        mRadius = typeArray.getDimension(0, User.dip2px(context,70));
        mStrokeWidth = typeArray.getDimension(1, User.dip2px(context,28));
        mRingColor = context.getResources().getColor(R.color.alahgreen);
        // Middle of the stroke; e.g. radius 70 and stroke 28 give 84.
        mRingRadius = mRadius + mStrokeWidth / 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        // No stroke cap is set, so the default butt cap makes band edges meet squarely.
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        // Square of side 2*mRingRadius around the view center, shared by every band.
        RectF oval = new RectF();
        oval.left = (mXCenter - mRingRadius);
        oval.top = (mYCenter - mRingRadius);
        oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
        oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
        // First band covers the whole progress sweep, e.g. progress 20 sweeps 72 degrees from 127.
        if (mProgress > 0) {
            mRingPaint.setColor(mcontext.getResources().getColor(R.color.resultsmallbg1));
            canvas.drawArc(oval, 127, ((float) mProgress / mTotalProgress) * 360, false, mRingPaint);
        }
        if (mProgress > 8) {
            mRingPaint.setColor(mcontext.getResources().getColor(R.color.resultsmallbg2));
            // Starts 8 percent (28.8 degrees) later and ends at the same angle; for progress 20 it
            // starts at 155.8 and sweeps 43.2, leaving bg1 visible only for the first 8 percent.
            canvas.drawArc(oval, 127 + (8 / Float.valueOf(mTotalProgress)) * 360, ((float) mProgress / mTotalProgress) * 360 - (8 / Float.valueOf(mTotalProgress)) * 360, false, mRingPaint);
        }
        if (mProgress > 16) {
            mRingPaint.setColor(mcontext.getResources().getColor(R.color.resultsmallbg3));
            // For progress 20 this starts at 184.6 and sweeps 14.4, so bg3 shows from 16 to 20
            // percent.
            canvas.drawArc(oval, 127 + (16 / Float.valueOf(mTotalProgress)) * 360, ((float) mProgress / mTotalProgress) * 360 - (16 / Float.valueOf(mTotalProgress)) * 360, false, mRingPaint);
        }
        // These checks must stay in ascending order because each arc overpaints the previous one;
        // reordering them would hide later bands.
        if (mProgress > 36) {
            mRingPaint.setColor(mcontext.getResources().getColor(R.color.resultsmallbg4));
            canvas.drawArc(oval, 127 + (36 / Float.valueOf(mTotalProgress)) * 360, ((float) mProgress / mTotalProgress) * 360 - (36 / Float.valueOf(mTotalProgress)) * 360, false, mRingPaint);
        }
    }

    /**
     * With mTotalProgress at 100, each unit is 3.6 degrees; values of 0 or below draw nothing.
     */
    public void setProgress(int progress) {
        this.mProgress = progress;
        postInvalidate();
    }

}
