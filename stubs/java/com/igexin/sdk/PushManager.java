// Stand-in for the Getui push SDK's PushManager: hands out a client id and delivers pass-through
// messages to the app's receiver by an explicit broadcast (action ACTION_MESSAGE, extra "action"
// 10002 with "clientid", or 10001 with "payload", "taskid", "messageid"), and records the
// receiver's feedback; no push server is reached. The real SDK isn't served by any registry here.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PushManager {

    /** 推送服务发给应用的广播（应用在清单里为它注册接收器） */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";

    /** 广播里 "action" 的取值：透传消息 */
    public static final int GET_MSG_DATA = 10001;

    /** 广播里 "action" 的取值：客户端 id */
    public static final int GET_CLIENTID = 10002;

    private static PushManager instance;

    /** 本次运行的客户端 id，initialize() 时生成 */
    private String clientId;

    /** 已投递的透传消息：messageid -> taskid */
    private final Map<String, String> delivered = new HashMap<String, String>();

    /** 收到的回执，如 "taskid:messageid:90111" */
    private final List<String> feedbacks = new ArrayList<String>();

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** 启动推送服务：生成客户端 id（只生成一次）并以 10002 广播发给应用 */
    public synchronized void initialize(Context context) {
        // A random id is made once per process, whereas Getui's client id is issued by its server
        // and stays the same across runs of one install.
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", GET_CLIENTID);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }

    /** 客户端 id，未 initialize() 时为 null */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    /**
     * 像推送服务那样把一条透传消息以 10001 广播发给应用。
     * @return 这条消息的 messageid
     */
    public synchronized String sendPayload(Context context, byte[] payload) {
        // sendPayload has no counterpart in the Getui SDK, where payloads come from the push
        // server; here it is the only way a 10001 broadcast is made.
        String taskid = UUID.randomUUID().toString().replace("-", "");
        String messageid = UUID.randomUUID().toString().replace("-", "");
        delivered.put(messageid, taskid);
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", GET_MSG_DATA);
        intent.putExtra("payload", payload);
        intent.putExtra("taskid", taskid);
        intent.putExtra("messageid", messageid);
        context.sendBroadcast(intent);
        return messageid;
    }

    /** 第三方回执：只接受本服务投递过的消息，记录后返回 true */
    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (taskid == null || !taskid.equals(delivered.get(messageid))) {
            return false;
        }
        feedbacks.add(taskid + ":" + messageid + ":" + actionid);
        return true;
    }

    /** 已收到的回执（副本） */
    public synchronized List<String> getFeedbacks() {
        return new ArrayList<String>(feedbacks);
    }
}
