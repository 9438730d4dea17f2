// Stand-in for the Pulsator4Droid library's PulsatorLayout: a RelativeLayout that, once start()
// is called, draws circles growing from its centre and fading out, again and again, until it is
// detached from the window; the real library isn't served by any registry here.
package pl.bclogic.pulsator4droid.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class PulsatorLayout extends RelativeLayout {

    /** 同时扩散的圆圈个数 */
    private static final int COUNT = 4;
    /** 一个圆圈从出现到消失的时间（毫秒） */
    private static final long DURATION = 7000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /** 动画进度 0..1 */
    private float progress;

    /**
     * Here attrs only goes to RelativeLayout, so pulse attributes such as pulse_count,
     * pulse_duration and pulse_color are ignored and COUNT, DURATION and a fixed colour are always
     * used, unlike Pulsator4Droid, which reads those attributes from attrs.
     */
    public PulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0, 116, 193));
        setWillNotDraw(false);
    }

    /** 开始脉冲动画 */
    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float maxRadius = Math.min(centerX, centerY);
        for (int i = 0; i < COUNT; i++) {
            // 各圆圈错开 1/COUNT 的进度
            float fraction = (progress + (float) i / COUNT) % 1f;
            paint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(centerX, centerY, maxRadius * fraction, paint);
        }
    }
}
