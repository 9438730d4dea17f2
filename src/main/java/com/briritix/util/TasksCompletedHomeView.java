/*
 * Draws a score ring with a text label at a fixed distance from the left edge. The constructor
 * reads radius and stroke width from the TasksCompletedView styleable and builds both paints once.
 * setProgress stores the progress and the label and schedules a redraw. onDraw recomputes the
 * center each time. Only when progress is positive does it draw a full linebg circle, a green arc
 * from the top, and the label followed by 分. At that point the label must hold a decimal integer,
 * because onDraw parses it.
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

public class TasksCompletedHomeView extends View {

    // 属性
    private int mRingColor;
    private float mRadius;
    private float mStrokeWidth;
    private int mTotalProgress = 100;
    private int mProgress;
    private float mRingRadius;
    private int mXCenter;
    private int mYCenter;
    private String srolltext;
    // 画图所需要的成员
    private Paint mRingPaint;
    private Paint mTextPaint;
    private float mTxtHeight;
    private float mTxtWidth;
    private Context mcontext;

    public TasksCompletedHomeView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mcontext=context;
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TasksCompletedView, 0, 0);
        // Indexes 0 and 1 are the first two attributes of the styleable; when they are absent,
        // User.dip2px(context,40) and User.dip2px(context,8) supply the defaults.
        mRadius = typeArray.getDimension(0, User.dip2px(context,40));
        mStrokeWidth = typeArray.getDimension(1, User.dip2px(context,8));
        mRingColor = context.getResources().getColor(R.color.alahgreen);
        // Radius to the middle of the stroke, so the stroke's inner edge lies at mRadius; e.g.
        // radius 40 and stroke 8 give 44.
        mRingRadius = mRadius + mStrokeWidth / 2;
    }

    private void initVariable() {
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mcontext.getResources().getColor(R.color.alahgreen));
        mTextPaint.setTextSize(User.dip2px(mcontext, 28));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Full line height, rounded up; onDraw shifts the baseline down by a quarter of it to
        // bring the text near the vertical center.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // x is a fixed offset from the left edge, independent of the view width, while y is half
        // the current height plus a small downward shift.
        mXCenter = User.dip2px(mcontext, 60);
        mYCenter = getHeight() / 2 + User.dip2px(mcontext, 5);
        // Zero or negative progress leaves the view blank, label included.
        if(mProgress > 0) {
            // Square bounds of side 2*mRingRadius centered on the computed point, so the arcs form
            // a circle.
            RectF oval = new RectF();
            oval.left = (mXCenter - mRingRadius);
            oval.top = (mYCenter - mRingRadius);
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            mRingPaint.setColor(mcontext.getResources().getColor(R.color.linebg));
            // With mTotalProgress 100 the sweep is 360, so the linebg circle is full and the start
            // angle only decides where it begins, e.g. progress 25 starts at 90 degrees; it is
            // drawn first so the green arc lands on top.
            canvas.drawArc(oval, ((float)mProgress / mTotalProgress)*360, (100f / mTotalProgress)*360, false, mRingPaint);
            mRingPaint.setColor(mcontext.getResources().getColor(R.color.alahgreen));
            // Green arc starts at 270 degrees, the top in Canvas angles, and sweeps clockwise by
            // the progress share, e.g. progress 25 gives 90 degrees.
            canvas.drawArc(oval, 270, ((float)mProgress / mTotalProgress)*360, false, mRingPaint);
            String txt = srolltext+"分";
            // The measured width lets the label be centered horizontally on mXCenter by
            // subtracting half of it.
            mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
            // Labels above 3 use cardDel and the rest alahgreen, e.g. "5" selects cardDel; a null
            // or non-numeric label throws NumberFormatException here.
            if(Integer.valueOf(srolltext) > 3) {
                mTextPaint.setColor(getResources().getColor(R.color.cardDel));
                canvas.drawText(txt, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
            } else {
                mTextPaint.setColor(getResources().getColor(R.color.alahgreen));
                canvas.drawText(txt, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
            }
        }
    }


    /**
     * postInvalidate only queues the redraw, so this can be called off the UI thread; the label is
     * stored as is and parsed only in onDraw.
     */
    public void setProgress(int progress,String scroll,String scrolltext) {
        srolltext=scrolltext;
        this.mProgress = progress;
        postInvalidate();
    }

}
