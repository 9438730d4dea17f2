/*
 * Static navigation helpers that build an Intent for a target activity, optionally attach a
 * Bundle, and start it from any Context. Most of them set FLAG_ACTIVITY_CLEAR_TOP and then pass
 * the Intent through checkContext before starting it.
 */
package com.briritix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briritix.baseui.homenewVersion;
import com.briritix.ui.login.LoginActivityNew;

public final class FlowHelper {
	private FlowHelper() {

	}

	/**
	 * Starting an activity from a non-Activity Context such as an Application or Service needs
	 * FLAG_ACTIVITY_NEW_TASK, so that flag is ORed in only in that case.
	 */
	private static void checkContext(Context activity, Intent i) {
		if (!(activity instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

	public static void go2Main(Context activity) {
		Intent i = new Intent(activity, homenewVersion.class);
		Bundle bundle = new Bundle();
		bundle.putInt("tab_fm_id", 0);
		i.putExtras(bundle);
		// setFlags replaces all existing flags, so it must run before checkContext; in the other
		// order the NEW_TASK flag would be wiped.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		checkContext(activity, i);
		activity.startActivity(i);
	}
	
	public static void go2Login(Context activity) {
		Intent i = new Intent(activity, LoginActivityNew.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		checkContext(activity, i);
		activity.startActivity(i);
	}

	public static void go2Profile(Context activity, Class classAct) {
		Intent toprofile = new Intent(activity, classAct);
		activity.startActivity(toprofile);
	}

	public static void go2Popup(Context activity, Class classAct, Bundle mBundle) {
		Intent toprofile = new Intent(activity, classAct);
		toprofile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		checkContext(activity, toprofile);
		toprofile.putExtras(mBundle);
		activity.startActivity(toprofile);
	}

	public static void go2Profile(Context activity, Class classAct, Bundle mBundle) {
		Intent toprofile = new Intent(activity, classAct);
		toprofile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		checkContext(activity, toprofile);
		toprofile.putExtras(mBundle);
		activity.startActivity(toprofile);
	}
}
