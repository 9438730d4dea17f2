/*
 * Shows an image through a matrix that starts as a centred fit, then lets the user pinch-zoom
 * between that fit scale and four times it, drag when zoomed in, and tap to click. mMatrix is the
 * one state all gestures share. resetMatrix rebuilds it whenever the drawable or the view size
 * changes, and the gesture listeners post a scale or translation onto it. checkBounds then
 * corrects its translation and pushes it to the view. onTouchEvent feeds every event to the scale
 * detector first and passes it to the gesture detector only while no pinch is in progress.
 */
package com.briritix.Image.ScaleView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片查看控件：图片先居中完整显示，双指缩放（最多放大4倍），放大后可拖动，单击触发点击事件。
 */
public class ScaleView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Set by resetMatrix; it is the lower zoom limit, and MAX_SCALE multiplies it to give the
     * upper limit.
     */
    private float mBaseScale = 1f; // 完整显示时的缩放
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getCurrentScale();
                        float factor = detector.getScaleFactor();
                        // 缩放限制在完整显示到4倍之间
                        float target = Math.max(mBaseScale, Math.min(scale * factor, mBaseScale * MAX_SCALE));
                        // Example: with base 0.5, current scale 1.8 and a raw factor of 1.2, the
                        // target 2.16 is clamped to 2.0 (0.5 × 4), so the factor applied becomes
                        // 2.0 / 1.8 ≈ 1.11.
                        factor = target / scale;
                        // Scaling about the pinch focus keeps the point under the fingers still;
                        // checkBounds afterwards re-centres the image or closes any gap.
                        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        checkBounds();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        // Scroll distances are the previous position minus the current one, hence
                        // the negation. checkBounds cancels any part of the move that would open a
                        // gap, so an image that fits the view cannot be dragged.
                        mMatrix.postTranslate(-distanceX, -distanceY);
                        checkBounds();
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // A single tap becomes an ordinary click, so listeners set with
                        // setOnClickListener still fire even though onTouchEvent consumes every
                        // event.
                        performClick();
                        return true;
                    }
                });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * 图片按比例缩放到完整显示并居中
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // mMatrix is tested because an overridden method can run from the superclass constructor
        // before this class's final field is assigned. Drawables with no intrinsic size, such as
        // plain colours, leave the matrix untouched.
        if (drawable == null || mMatrix == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Taking the smaller ratio makes the whole image fit. A 1000×500 image in a 500×500 view
        // gives min(0.5, 1.0) = 0.5, so it shows as 500×250, and the translate below moves it by
        // (0, 125) to centre it vertically.
        mBaseScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        mMatrix.reset();
        mMatrix.postScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((getWidth() - dw * mBaseScale) / 2f, (getHeight() - dh * mBaseScale) / 2f);
        setImageMatrix(mMatrix);
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Only the X scale is read; this class only posts uniform scales and translations, so the
        // X and Y scales stay equal.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片小于控件时居中，大于控件时不留空边
     */
    private void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Mapping the drawable's own bounds through the matrix gives where the image currently
        // sits in view coordinates.
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // A dimension that fits inside the view is centred. A larger one is shifted only when one
        // of its edges has moved inside the view. Example: a width of 800 in a 500-wide view with
        // left at 50 gives dx = -50.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While a pinch is in progress the gesture detector gets no events, so two-finger moves
        // are not also handled as scrolls or taps.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returning true for every event keeps this view receiving the rest of each gesture after
        // ACTION_DOWN.
        return true;
    }
}
