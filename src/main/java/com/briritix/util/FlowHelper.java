/*
 * Central place for starting app screens. Each method builds an explicit Intent with
 * FLAG_ACTIVITY_CLEAR_TOP, adds NEW_TASK through checkContext when the caller is not an Activity,
 * optionally attaches extras, and starts the activity.
 */
package com.briritix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briritix.baseui.homenewVersion;
import com.briritix.ui.login.LoginActivityNew;

/**
 * App页面流程控制辅助类（统一处理Activity跳转）
 */
public final class FlowHelper {
    private FlowHelper() {}
    
    /**
     * Starting an activity from a non-Activity context, such as an Application or Service,
     * requires FLAG_ACTIVITY_NEW_TASK. Call this after setFlags, because setFlags replaces every
     * flag and would drop NEW_TASK.
     */
    private static void checkContext(Context activity, Intent intent)
    {
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
    
    public static void go2Main(Context context) {
        Intent intent = new Intent(context, homenewVersion.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tab_fm_id", 0);
        intent.putExtras(bundle);
        // CLEAR_TOP removes any activities sitting above an existing instance of the target in the
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        checkContext(context, intent);
        context.startActivity(intent);
    }
    
    public static void go2Login(Context context) {
        Intent intent = new Intent(context, LoginActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        checkContext(context, intent);
        context.startActivity(intent);
    }
    
    public static void go2Profile(Context context,Class classAct) {
        Intent intent = new Intent(context, classAct);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        checkContext(context, intent);
        context.startActivity(intent);
    }

    /**
     * go2Popup and the Bundle form of go2Profile behave the same way: both copy mBundle's extras
     * into the intent before starting it.
     */
    public static void go2Popup(Context context, Class classAct,Bundle mBundle) {
        Intent intent = new Intent(context, classAct);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        checkContext(context, intent);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
    public static void go2Profile(Context context, Class classAct,Bundle mBundle) {
    	Intent intent = new Intent(context, classAct);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	checkContext(context, intent);
    	intent.putExtras(mBundle);
    	context.startActivity(intent);
    }
    
}
