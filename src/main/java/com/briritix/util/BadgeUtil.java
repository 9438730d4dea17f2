/*
 * Sends a broadcast naming this app's package and launcher activity together with a count, for
 * launchers that listen for that action.
 */
package com.briritix.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标
 */
public class BadgeUtil {

	/**
	 * 通过广播设置启动图标上的数字，count 为 0 时清除。没有启动页面时不发送。
	 */
	public static void setBadgeCount(Context context, int count) {
		Intent launchIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// Without a launchable component there is no class name to put in the broadcast, so
		// nothing is sent.
		if (launchIntent == null || launchIntent.getComponent() == null) {
			return;
		}
		ComponentName launcher = launchIntent.getComponent();
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", launcher.getClassName());
		context.sendBroadcast(intent);
	}
}
