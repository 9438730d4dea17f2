/*
 * Shows a dietitian home screen: a preview of the newest shared dynamics (four are requested) plus
 * entry points to search, QR scan, quick ask, my services, followed dietitians and the full share
 * list. onCreate registers three broadcast receivers and then calls findview, which wires the
 * views and starts the first fetch. onDestroy unregisters the same three receivers, so each
 * registration must stay paired with one unregistration. A "com.task.recevierefresh" broadcast
 * re-runs getdata to reload the preview. The "my attention" entry queries the followed-dynamics
 * list first and picks its destination screen from the result.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanHealthShareAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.bean.Config;
import com.briritix.bean.Messaged;
import com.briritix.bean.PushObjectVo;
import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollListview;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * *营养师分享主页*
 */
public class DieticanActivityNewTwo extends Activity implements View.OnClickListener {

    private TextView more, scan_dietican;
    private NoScrollListview health_share_list;
    private DieticanHealthShareAdapter adapter;
    /**
     * Holds the preview items; a non-empty fetch replaces this reference with the response list
     * rather than appending to it.
     */
    private List<DieticanMsgDetailVo> list = new ArrayList<DieticanMsgDetailVo>();
    private TextView home_new, home_hot;
    private RelativeLayout ask_one_dietican;
    private ScrollView scroll;
    private RelativeLayout re_myservice, myattention, re_search, fast_ask;
    /**
     * Container of the preview section; getdata hides it when the server returns no items.
     */
    private LinearLayout lin1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dietican_home_new_two);
        // Each receiver gets its own filter with one action, and each onReceive re-checks that
        // action before acting.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.receviemes");
        registerReceiver(mBroadcastReceiver, mFilter);
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.recevieend");
        registerReceiver(recevieend, mFilter1);
        IntentFilter mFilterre = new IntentFilter();
        mFilterre.addAction("com.task.recevierefresh");
        registerReceiver(recevierefresh, mFilterre);
        // Must run after setContentView because findview looks up ids in that layout, and it ends
        // by starting the data fetch.
        findview();
    }


    private void findview() {
        re_myservice = (RelativeLayout) findViewById(R.id.re_myservice);
        myattention = (RelativeLayout) findViewById(R.id.myattention);
        re_search = (RelativeLayout) findViewById(R.id.re_search);
        lin1 = (LinearLayout) findViewById(R.id.lin1);
        re_myservice.setOnClickListener(this);
        myattention.setOnClickListener(this);
        re_search.setOnClickListener(this);
        fast_ask = (RelativeLayout) findViewById(R.id.fast_ask);
        fast_ask.setOnClickListener(this);
        more = (TextView) findViewById(R.id.more);
        scan_dietican = (TextView) findViewById(R.id.scan_dietican);
        more.setOnClickListener(this);
        scan_dietican.setOnClickListener(this);
        home_new = (TextView) findViewById(R.id.home_new);
        home_hot = (TextView) findViewById(R.id.home_hot);
        home_new.setOnClickListener(this);
        home_hot.setOnClickListener(this);
        health_share_list = (NoScrollListview) findViewById(R.id.health_share_list);
        scroll = (ScrollView) findViewById(R.id.scroll);
        ask_one_dietican = (RelativeLayout) findViewById(R.id.ask_one_dietican);
        ask_one_dietican.setOnClickListener(this);
        scroll.scrollTo(10, 10);
        // Called last so that lin1 and health_share_list are already assigned when the
        // asynchronous callback touches them.
        getdata();
    }

    /**
     * Requests the newest dynamics with a null cursor and a count of 4. An empty result hides
     * lin1; otherwise a new adapter is built over the returned list, so every refresh broadcast
     * rebuilds the adapter instead of notifying the old one. Failures are ignored, leaving
     * whatever was shown before.
     */
    private void getdata() {
        ApiService.getHttpService().getNewestDynamic(null, 4, new Callback<List<DieticanMsgDetailVo>>() {

            @Override
            public void success(List<DieticanMsgDetailVo> dieticanMsgDetailVos, Response response) {
                if (dieticanMsgDetailVos.size() == 0) {
                    lin1.setVisibility(View.GONE);
                } else {
                    list = dieticanMsgDetailVos;
                    adapter = new DieticanHealthShareAdapter(DieticanActivityNewTwo.this, list);
                    health_share_list.setAdapter(adapter);

                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Unregisters the three receivers registered in onCreate; Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered, so these
     * calls must match the registrations one for one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(recevieend);
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(recevierefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics library sees when this
        // screen is in the foreground.
        MobclickAgent.onResume(this);
        // Scrolls back to the top each time the screen returns to the foreground, not only on
        // first display.
        scroll.smoothScrollTo(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. fast_ask passes "first" = "yes" and ask_one_dietican passes an
        // empty "editkey" to their target screens. myattention starts a network check instead of
        // navigating directly.
        switch (v.getId()) {
            case R.id.re_search:
                Intent intent4 = new Intent(DieticanActivityNewTwo.this,
                        DieticanSearchActivity.class);
                startActivity(intent4);
                break;
            case R.id.scan_dietican:
                Intent intent3 = new Intent(DieticanActivityNewTwo.this,
                        QrActivityNew.class);
                startActivity(intent3);
                break;
            case R.id.fast_ask:
                Intent mIntent = new Intent(DieticanActivityNewTwo.this,
                        DieticanChoTypeActivity.class);
                mIntent.putExtra("first", "yes");
                startActivity(mIntent);
                break;
            case R.id.ask_one_dietican:
                Intent intent = new Intent(DieticanActivityNewTwo.this,
                        DieticanSearchLastActivity.class);
                intent.putExtra("editkey", "");
                startActivity(intent);
                break;
            case R.id.re_myservice:
                Intent intentservice = new Intent(DieticanActivityNewTwo.this,
                        MyAskService.class);
                startActivity(intentservice);
                break;
            case R.id.myattention:
                checkHaveAttention();
                break;
            // home_new and home_hot only swap which of the two labels uses the highlight colour;
            // neither reloads or filters the list.
            case R.id.home_new:
                home_new.setTextColor(getResources().getColor(R.color.alahgreen));
                home_hot.setTextColor(getResources().getColor(R.color.hometext));
                break;
            case R.id.home_hot:
                home_new.setTextColor(getResources().getColor(R.color.hometext));
                home_hot.setTextColor(getResources().getColor(R.color.alahgreen));
                break;
            case R.id.more:
                Intent intent2 = new Intent(DieticanActivityNewTwo.this,
                        DieticanHealthShare.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    /**
     * Requests one followed dynamic (null cursor, count 1) to decide where to go. An empty list
     * opens Myattention; a non-empty list opens DieticanMyAttention, and a failed request also
     * opens DieticanMyAttention.
     */
    private void checkHaveAttention() {
        ApiService.getHttpService().userGetDieDynamicList(null, 1, new Callback<List<DieticanMsgDetailVo>>() {

            @Override
            public void success(List<DieticanMsgDetailVo> dieticanMsgDetailVos, Response response) {
                if (dieticanMsgDetailVos.isEmpty()) {
                    Intent intent = new Intent(DieticanActivityNewTwo.this, Myattention.class);
                    startActivity(intent);
                } else {
                    // 进入我的关注页面
                    Intent intent = new Intent(DieticanActivityNewTwo.this, DieticanMyAttention.class);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Intent intent = new Intent(DieticanActivityNewTwo.this, DieticanMyAttention.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Parses the "receive" extra as a JSON PushObjectVo and branches on its type. Types 1 and 3
     * are acted on only when Config.isin is false and the push token equals User.readTocken().
     * Type 1 additionally decodes its body as a Messaged and checks for message type 5. Any other
     * type falls through to the default case.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receive = intent.getStringExtra("receive");
            if (intent.getAction().equals("com.task.receviemes")) {
                Gson gson = new Gson();
                PushObjectVo push = gson.fromJson(receive, PushObjectVo.class);
                // Gson returns null for a null or empty JSON string, so this check covers a
                // broadcast sent without the "receive" extra.
                if (push != null) {
                    int type = push.getType();
                    String token = push.getToken();
                    String body = push.getBody();
                    switch (type) {
                        case 1:
                            if (!Config.isin && token.equals(User.readTocken())) {
                                Gson gson1 = new Gson();
                                Messaged mes = gson1.fromJson(body,
                                        Messaged.class);
                                if (mes.getType() == 5) {
                                }
                            }
                            break;
                        case 3:
                            if (!Config.isin && token.equals(User.readTocken())) {
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    private BroadcastReceiver recevieend = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.recevieend")) {

            }
        }
    };
    /**
     * Reloads the preview on a refresh broadcast; the reload goes through getdata, so it replaces
     * the list and adapter.
     */
    private BroadcastReceiver recevierefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.recevierefresh")) {
                getdata();
            }
        }
    };
}
