// Stand-in for the Umeng analytics SDK's MobclickAgent: records the events, page views and
// sessions it is given in memory (nothing is sent anywhere); the real SDK isn't served by any
// registry here.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** 已记录的统计项，按发生顺序，如 "event:3_0_buynow"、"page:About:1200"、"session:MainActivity:3000" */
    private static final List<String> events = new ArrayList<String>();

    /** 正在统计的页面 -> 开始时间 */
    private static final Map<String, Long> openPages = new HashMap<String, Long>();

    /** 正在统计时长的界面（按类名） -> 开始时间 */
    private static final Map<String, Long> openSessions = new HashMap<String, Long>();

    private MobclickAgent() {
    }

    /** 自定义事件 */
    public static synchronized void onEvent(Context context, String eventId) {
        events.add("event:" + eventId);
    }

    /** 页面开始，与 onPageEnd 用同一名称 */
    public static synchronized void onPageStart(String pageName) {
        openPages.put(pageName, SystemClock.elapsedRealtime());
    }

    /** 页面结束，记录页面停留时长（毫秒） */
    public static synchronized void onPageEnd(String pageName) {
        Long start = openPages.remove(pageName);
        if (start != null) {
            events.add("page:" + pageName + ":" + (SystemClock.elapsedRealtime() - start));
        }
    }

    /** 界面进入前台，开始统计时长 */
    public static synchronized void onResume(Context context) {
        openSessions.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    /** 界面离开前台，记录这段时长（毫秒） */
    public static synchronized void onPause(Context context) {
        String name = context.getClass().getName();
        Long start = openSessions.remove(name);
        if (start != null) {
            events.add("session:" + name + ":" + (SystemClock.elapsedRealtime() - start));
        }
    }

    /** 进程将被结束：结束所有未结束的页面和时长统计 */
    public static synchronized void onKillProcess(Context context) {
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<String, Long> page : openPages.entrySet()) {
            events.add("page:" + page.getKey() + ":" + (now - page.getValue()));
        }
        for (Map.Entry<String, Long> session : openSessions.entrySet()) {
            events.add("session:" + session.getKey() + ":" + (now - session.getValue()));
        }
        openPages.clear();
        openSessions.clear();
    }
}
