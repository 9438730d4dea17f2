// Stand-in for the hand-over of a share to WeChat (an outside app, not present here): instead of
// passing the message to WeChat it keeps the last message handed over, so the app and its tests
// can see what was shared and to which scene.
package com.briritix.share;

public class WeChatHandOver {

    /** Chat with a friend. */
    public static final int SCENE_SESSION = 0;
    /** Moments (朋友圈). */
    public static final int SCENE_TIMELINE = 1;

    public static int lastScene = -1;
    public static String lastUrl;
    public static String lastContent;
    public static int count = 0;

    /**
     * Hands a web page (url not null) or a plain text (url null) over; returns true when taken.
     */
    public static boolean send(int scene, String url, String title, String content, String iconUrl) {
        lastScene = scene;
        lastUrl = url;
        lastContent = content;
        count++;
        return true;
    }
}
