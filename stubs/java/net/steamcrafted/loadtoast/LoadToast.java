// Stand-in for the LoadToast library: a small "loading" pill (spinner + text) added on top of the
// activity's content, shown by show() and ended by success() (✓) or error() (✗), after which it
// hides itself, or at once by hide(); the real library isn't served by any registry here.
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadToast {

    /** success()/error() 之后停留的时间（毫秒） */
    private static final long HIDE_DELAY = 1000;

    private final LinearLayout toastView;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final GradientDrawable background;
    /**
     * The text is always this fixed string in this stub, while the library lets callers set it
     * with setText.
     */
    private static final String TEXT = "加载中...";

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toastView.setVisibility(View.GONE);
        }
    };

    public LoadToast(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);

        toastView = new LinearLayout(context);
        toastView.setOrientation(LinearLayout.HORIZONTAL);
        toastView.setGravity(Gravity.CENTER_VERTICAL);
        toastView.setPadding(padding * 2, padding, padding * 2, padding);
        background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(24 * density);
        toastView.setBackground(background);

        progressBar = new ProgressBar(context);
        int size = (int) (24 * density);
        toastView.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        textView.setText(TEXT);
        toastView.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        toastView.setVisibility(View.GONE);
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        content.addView(toastView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** 距窗口顶部的位移（像素） */
    public LoadToast setTranslationY(int pixels) {
        toastView.setTranslationY(pixels);
        return this;
    }

    public LoadToast setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    /** 转圈的颜色 */
    public LoadToast setProgressColor(int color) {
        progressBar.getIndeterminateDrawable().setTint(color);
        return this;
    }

    /** 显示转圈和文字 */
    public void show() {
        toastView.removeCallbacks(hideRunnable);
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(TEXT);
        toastView.setVisibility(View.VISIBLE);
        toastView.bringToFront();
    }

    /** 立即隐藏 */
    public void hide() {
        toastView.removeCallbacks(hideRunnable);
        toastView.setVisibility(View.GONE);
    }

    /** 加载成功：显示 ✓ 后消失 */
    public void success() {
        // Only a text mark is shown here, where the library animates the spinner into a check
        // mark.
        finish("\u2713");
    }

    /** 加载失败：显示 ✗ 后消失 */
    public void error() {
        // Likewise only a text mark, where the library animates a cross.
        finish("\u2717");
    }

    private void finish(String mark) {
        progressBar.setVisibility(View.GONE);
        textView.setText(mark + " " + TEXT);
        toastView.removeCallbacks(hideRunnable);
        toastView.postDelayed(hideRunnable, HIDE_DELAY);
    }
}
