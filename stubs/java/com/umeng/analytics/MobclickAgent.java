// Stand-in for the Umeng analytics SDK's MobclickAgent: the app's calls run and do nothing
// (nothing is recorded or sent); the real SDK isn't served by any registry here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** 自定义事件 */
    public static void onEvent(Context context, String eventId) {
    }

    /** 页面开始，与 onPageEnd 用同一名称 */
    public static void onPageStart(String pageName) {
    }

    /** 页面结束 */
    public static void onPageEnd(String pageName) {
    }

    /** 界面进入前台 */
    public static void onResume(Context context) {
    }

    /** 界面离开前台 */
    public static void onPause(Context context) {
    }

    /** 进程将被结束 */
    public static void onKillProcess(Context context) {
    }
}
