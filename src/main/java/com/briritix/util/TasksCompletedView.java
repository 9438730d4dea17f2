/*
 * Draws a gauge-style score ring centered in the view, with a large score label in its middle.
 * Radius and stroke width come from the first two styleable attributes, with larger defaults, and
 * both paints are built once in the constructor. setProgress stores progress and label and
 * schedules a redraw. Once progress is positive, onDraw paints an open ring of 288 degrees
 * starting at 127 degrees. The progress share is green and the rest is linebg, and the label with
 * 分 is colored by whether its integer value exceeds 3.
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

public class TasksCompletedView extends View {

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
    private Paint mTextPaint;

    private float mTxtHeight;
    private float mTxtWidth;
    private String srolltext;

    private Context mcontext;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext=context;
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TasksCompletedView, 0, 0);
        // Defaults of User.dip2px(context,110) and User.dip2px(context,13) apply when the
        // attributes are absent.
        mRadius = typeArray.getDimension(0, User.dip2px(context,110));
        mStrokeWidth = typeArray.getDimension(1, User.dip2px(context,13));
        mRingColor = context.getResources().getColor(R.color.alahgreen);
        // Middle of the stroke, so the inner edge sits at mRadius; e.g. radius 110 and stroke 13
        // give 116.5.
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
        mTextPaint.setTextSize(User.dip2px(mcontext, 35));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Rounded-up line height, used in onDraw as a quarter-height baseline shift to center the
        // label vertically.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Center follows the current view size, so the ring stays centered after layout changes.
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        if(mProgress > 0) {
            RectF oval = new RectF();
            oval.left = (mXCenter - mRingRadius);
            oval.top = (mYCenter - mRingRadius);
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            mRingPaint.setColor(mcontext.getResources().getColor(R.color.linebg));
            // The remainder starts where the green arc ends and sweeps 80 percent of a circle (288
            // degrees) minus the green sweep, so the two together span 127 to 415 degrees; e.g.
            // progress 30 gives a green sweep of 108, and the remainder starts at 235 and sweeps
            // 180, reaching zero sweep at progress 80.
            canvas.drawArc(oval, 127+((float)mProgress / mTotalProgress)*360, (80 / Float.valueOf(mTotalProgress))*360-((float)mProgress / mTotalProgress)*360, false, mRingPaint);
            mRingPaint.setColor(mcontext.getResources().getColor(R.color.alahgreen));
            // Green arc starts at 127 degrees, at the lower left in Canvas angles, and sweeps
            // clockwise by progress/100 of a circle.
            canvas.drawArc(oval, 127, ((float)mProgress / mTotalProgress)*360, false, mRingPaint);
            String txt = srolltext+"分";
            mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
            // Values above 3 select cardDel and others alahgreen; a null or non-numeric label
            // throws NumberFormatException during the draw.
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
     * postInvalidate queues the redraw from any thread; the label must be a decimal integer
     * whenever progress is positive.
     */
    public void setProgress(int progress,String scroll,String scrolltext) {
        srolltext=scrolltext;
        this.mProgress = progress;
        postInvalidate();
    }

}
