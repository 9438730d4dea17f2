/*
 * Builds Toast instances whose view is an inflated TextView, with an optional icon above the text,
 * centered on screen. The three shorter overloads resolve the text from a resource and/or pass -1
 * as the icon, and all delegate to the four-argument version. That version returns the toast
 * without showing it, so callers must call show().
 */
package com.briritix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.jkqapp.R;

/**
 * 美化的吐丝（Toast）
 */
public class ToastHelper {

    /**
     * Static-only helper; the private constructor prevents instances.
     */
    private ToastHelper() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return makeText(context, -1, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        // context.getText keeps any styling present in the string resource.
        return makeText(context, -1, context.getText(resId), duration);
    }

    public static Toast makeText(Context context, int iconId, int resId, int duration) {
        return makeText(context, iconId, context.getText(resId), duration);
    }

    public static Toast makeText(Context context, int iconId, CharSequence text, int duration) {
        Toast t = new Toast(context);
        // Inflated with no parent; the layout root must be a TextView or this cast throws
        // ClassCastException.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_contant_view,null);
        view.setText(text);
        // A negative icon id, such as the -1 the overloads pass, means no icon; otherwise the
        // drawable goes in the top slot, above the text.
        if (iconId >= 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        }
        t.setView(view);
        // Centered with zero x and y offsets.
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(duration);
        return t;
    }
}
