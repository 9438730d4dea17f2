/*
 * Shows a bare error screen that names the crash type. start puts the enum constant's name into
 * the Intent, and onCreate reads it back into a single TextView built in code.
 */
package com.briritix.crashed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 调试模式下崩溃后显示的页面
 */
public class CrashHandlerActivity extends Activity {

    public static void start(Context context, CrashHandler.CrashType type) {
        Intent intent = new Intent(context, CrashHandlerActivity.class);
        // Needed because context may be an Application or Service; starting an Activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type.name());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // When the extra is missing, getStringExtra returns null and the text shows "null" inside
        // the brackets.
        text.setText("程序出错了（" + getIntent().getStringExtra("type") + "）");
        setContentView(text);
    }
}
