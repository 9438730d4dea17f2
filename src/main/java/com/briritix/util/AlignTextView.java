/*
 * Replaces TextView's drawing with its own pass over the laid-out lines. Each line is drawn either
 * whole at the left padding, or character by character with extra spacing so that it fills the
 * content width. The platform Layout still decides the line breaks.
 */
package com.briritix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView：除段落最后一行外，每行字符间距均匀拉开，铺满整行宽度。
 */
public class AlignTextView extends TextView {

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout there are no lines to place, so the default drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The colour and state are set on the paint by hand because this method draws the text
        // itself instead of calling the superclass.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);
            float y = layout.getLineBaseline(i) + getPaddingTop();
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            // Last lines, and lines of fewer than two characters, are drawn as they are, which
            // also avoids dividing by zero below.
            if (lastOfParagraph || line.length() < 2) {
                canvas.drawText(line, getPaddingLeft(), y, paint);
                continue;
            }
            // The spare width is split across the gaps between characters: a 300 px area holding 5
            // characters that measure 260 px gets (300 - 260) / 4 = 10 px after each of the first
            // four.
            float gap = (viewWidth - paint.measureText(line)) / (line.length() - 1);
            float x = getPaddingLeft();
            for (int j = 0; j < line.length(); j++) {
                String c = String.valueOf(line.charAt(j));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + gap;
            }
        }
    }
}
