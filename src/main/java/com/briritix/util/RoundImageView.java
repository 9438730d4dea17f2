/*
 * Draws a bitmap image as a circle. It paints a circle with a BitmapShader whose matrix scales the
 * bitmap and centres it in the content area; drawables that are not bitmaps fall back to ordinary
 * ImageView drawing.
 */
package com.briritix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片居中裁剪后画在以控件短边为直径的圆里。
 */
public class RoundImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)
                || ((BitmapDrawable) drawable).getBitmap() == null) {
            // Non-bitmap drawables, and bitmap drawables with no bitmap, are drawn as a plain
            // ImageView would draw them, without clipping.
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(width, height);
        // Nothing is drawn when the padding leaves no room or the bitmap is empty, which also
        // keeps the scale below from dividing by zero.
        if (size <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        // 按短边缩放并居中，铺满直径为size的圆
        float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: content of 200 by 100 and a bitmap of 400 by 300 give size 100 and scale 1/3.
        // The scaled image is about 133 by 100 with left 33 and top 0, so the circle of radius 50
        // at (100, 50) lies inside it.
        float left = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f;
        float top = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f;
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(left, top);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                size / 2f, mPaint);
    }
}
