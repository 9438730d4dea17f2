/*
 * Draws a round progress gauge: an outlined circle, a filled region clipped to the circle, and
 * optional centred text. The top edge of the fill is a fixed sine wave at a height set by mCurrent
 * over mMaxProgress. The setters only store values and call invalidate, so onDraw recomputes all
 * geometry from the current view size.
 */
package com.briritix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波浪进度球：圆内按 当前进度/最大进度 的高度填充波浪，中间显示文字。
 */
public class WaveProgressView extends View {

    private int mMaxProgress = 100;
    private int mCurrent;
    private String mText = "";
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(Color.parseColor("#3FB791"));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mCirclePaint.setColor(Color.parseColor("#3FB791"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 设置当前进度和中间显示的文字
     */
    public void setCurrent(int current, String text) {
        mCurrent = current;
        mText = text;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    /**
     * 设置波浪颜色，如"#3FB791"
     */
    public void setWaveColor(String color) {
        mWavePaint.setColor(Color.parseColor(color));
        mCirclePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is reduced by the stroke width so the outline, whose stroke is centred on the
        // circle, stays inside the view.
        float radius = size / 2f - mCirclePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, mCirclePaint);

        // Progress is clamped to 0..1, and a max of zero or less draws an empty gauge. Example:
        // radius 100, centre y 150 and progress 25 of 100 put the water line at 150 + 100 - 50 =
        // 200.
        float ratio = mMaxProgress > 0 ? Math.min(1f, Math.max(0f, (float) mCurrent / mMaxProgress)) : 0f;
        float waterY = cy + radius - 2 * radius * ratio;
        float amplitude = radius / 12f;
        // 一个正弦波形的水面，下面填满到底部
        mPath.reset();
        mPath.moveTo(cx - radius, waterY);
        for (float x = cx - radius; x <= cx + radius; x += 4) {
            // The phase runs from 0 to 4π across the diameter, which gives two full waves of
            // amplitude radius/12 around the water line.
            float y = waterY + amplitude * (float) Math.sin((x - cx + radius) / radius * 2 * Math.PI);
            mPath.lineTo(x, y);
        }
        // The loop steps by 4 px and may stop short of the right edge; these lines close the shape
        // down to the bottom of the circle.
        mPath.lineTo(cx + radius, cy + radius);
        mPath.lineTo(cx - radius, cy + radius);
        mPath.close();

        canvas.save();
        Path clip = new Path();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawPath(mPath, mWavePaint);
        canvas.restore();

        if (mText != null && mText.length() > 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the text on the centre line.
            canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
