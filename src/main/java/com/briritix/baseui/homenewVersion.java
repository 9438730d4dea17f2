/*
 * Runs the app's three-tab home screen as an ActivityGroup, where each tab hosts a full activity
 * through the group's local activity manager. onCreate builds the tab indicators and registers
 * three broadcast receivers, which onDestroy unregisters; these receivers show, hide or restyle
 * the badge and highlight on the third tab. onCreate also starts a server version check that can
 * open an update screen, runs a background notification-state request, and fills the local area
 * table from the server when it is empty. The back key needs two presses within two seconds,
 * through isExit and mHandler, and onResume may end the process when Config.updatelever is 2.
 */
package com.briritix.baseui;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.bean.Messaged;
import com.briritix.bean.PushObjectVo;
import com.briritix.bean.VersionUpDate;
import com.briritix.beanv3.V3AreaVo;
import com.briritix.datamaster.Chat_Mes;
import com.briritix.db.DB_Area;
import com.briritix.jkqapp.R;
import com.briritix.service.Update;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.find.FindHomeThree;
import com.briritix.ui.my.ProfileFmA;
import com.briritix.ui.my.NewVersionActivity;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class homenewVersion extends ActivityGroup {
    /**
     * Indicator views are kept as fields so the tab listener and broadcastReceiverask can recolour
     * them after onCreate has run.
     */
    private ImageView icon1, icon4, icon2;
    private TextView title1, title2, title4, redbtn4;

    private TabHost tabHost;
    private String json = null;

    private int verCode = 0;
    private String version = "";

    /**
     * Set only when the server marks the update as level "1", and nothing here resets it, so it
     * stays true for the rest of this instance's life.
     */
    private boolean is_must = false;

    /**
     * is_vis1 is true while tab 0 is selected and is_vis while tab 2 is selected; is_vis4 becomes
     * true only through broadcastReceiverask.
     */
    private boolean is_vis1 = true;

    private boolean is_vis = false;
    private boolean is_vis4 = false;
    private int mesnum4 = 0;

    /**
     * v3AreaVoAll holds the server's area list for ProgressRunablesmall to save; listarray holds
     * what the local table returned for the ("1", "0") query.
     */
    List<V3AreaVo> v3AreaVoAll = new ArrayList<V3AreaVo>();
    List<V3AreaVo> listarray = new ArrayList<V3AreaVo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_new);

        User.clearNotification(this);

        // All three indicators inflate the same layout, so each one is told apart only by the icon
        // and title set here.
        RelativeLayout tab1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.action_item_newversion, null);
        icon1 = (ImageView) tab1.findViewById(com.cjj.R.id.home);
        icon1.setBackgroundResource(R.drawable.icon_nav_dna_d);
        title1 = (TextView) tab1.findViewById(com.cjj.R.id.title);
        title1.setText("营养治疗");

        RelativeLayout tab2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.action_item_newversion, null);
        icon2 = (ImageView) tab2.findViewById(com.cjj.R.id.home);
        icon2.setBackgroundResource(R.drawable.icon_nav_yx);
        title2 = (TextView) tab2.findViewById(com.cjj.R.id.title);
        title2.setText("发现");

        RelativeLayout tab4 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.action_item_newversion, null);
        icon4 = (ImageView) tab4.findViewById(com.cjj.R.id.home);
        icon4.setBackgroundResource(R.drawable.icon_nav_wd);
        title4 = (TextView) tab4.findViewById(com.cjj.R.id.title);

        // Only the third tab has a badge view, and all three receivers work on this one view.
        redbtn4 = (TextView) tab4.findViewById(R.id.redbtn);

        title4.setText("我的");

        tabHost = (TabHost) findViewById(R.id.view_tab_host);
        // setup must get the LocalActivityManager before addTab, because tabs whose content is an
        // Intent need it and addTab throws without it.
        tabHost.setup(getLocalActivityManager());

        // The tag strings are never read again; the listener switches on the position index (0, 1,
        // 2), so "Activity4" is index 2.
        TabHost.TabSpec ts1 = tabHost.newTabSpec("Activity1");
        ts1.setIndicator(tab1);
        ts1.setContent(new Intent(this, DieticanActivityThree.class));
        tabHost.addTab(ts1);

        TabHost.TabSpec ts2 = tabHost.newTabSpec("Activity2");
        ts2.setIndicator(tab2);
        ts2.setContent(new Intent(this, FindHomeThree.class));
        tabHost.addTab(ts2);

        TabHost.TabSpec ts4 = tabHost.newTabSpec("Activity4");
        ts4.setIndicator(tab4);
        ts4.setContent(new Intent(this, ProfileFmA.class));
        tabHost.addTab(ts4);

        // The badge starts hidden unless the current token has unread chat messages; this step can
        // only show it, never hide it.
        int unreadmes = Chat_Mes.noreadnum(this, User.readTocken());
        if (unreadmes > 0) {
            redbtn4.setVisibility(View.VISIBLE);
        }

        TabWidget tw = tabHost.getTabWidget();
        tw.setBackgroundResource(R.color.white2);
        // The change listener is attached further down, so selecting tab 0 here fires nothing, and
        // the first tab's highlight has to be set by hand on the next two lines.
        tabHost.setCurrentTab(0);
        title1.setTextColor(getResources().getColor(R.color.alahgreen));
        icon1.setBackgroundResource(R.drawable.icon_nav_mt_1);

        // Each receiver is registered exactly once here, matching the single unregister of each
        // one in onDestroy.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.receviemes");
        registerReceiver(broadcastReceiver, mFilter);

        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.broadcastReceiverask");
        registerReceiver(broadcastReceiverask, mFilter1);

        IntentFilter mFilter2 = new IntentFilter();
        mFilter2.addAction("com.task.updatenum");
        registerReceiver(updatenum, mFilter2);

        try {
            // The installed versionCode is what the server's version number is compared against;
            // versionName, channel and phone type are only sent along in the request.
            verCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;

            ApiService.getHttpService().updata(new VersionUpDate("0", verCode, version, getResources().getString(R.string.channelcompany), getResources().getString(R.string.phoneType)),
                    new Callback<VersionUpDate>() {

                        @Override
                        public void success(VersionUpDate vo, Response arg1) {
                            if (vo != null) {
                                // Example: a server version of 12 against an installed verCode of
                                // 11 opens the update screen, while 11 against 11 does nothing.
                                if (vo.getVersionNum().intValue() > verCode) {
                                    Config.Down_url = vo.getDownUrl();
                                    String content = vo.getDescription();
                                    // Level "1" is treated as a forced update: the Update service
                                    // starts right away and the screen gets is_must "1"; any other
                                    // level sends "0".
                                    if (vo.getUpdateLevel().equals("1")) {
                                        is_must = true;
                                        Intent mIntent = new Intent(homenewVersion.this, Update.class);
                                        startService(mIntent);
                                    }
                                    // Any newer version opens this screen, forced or not, and it
                                    // receives the download URL also stored in Config.Down_url.
                                    Intent mIntent = new Intent(homenewVersion.this, NewVersionActivity.class);

                                    mIntent.putExtra("Down_url", Config.Down_url);
                                    mIntent.putExtra("content", content);
                                    mIntent.putExtra("is_must", is_must ? "1" : "0");
                                    startActivity(mIntent);
                                }
                            }
                        }

                        // A failed check is dropped without a retry, so the user only sees an
                        // update on a later launch.
                        @Override
                        public void failure(RetrofitError arg0) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        /*
         * 更新通知状态
         */
        try {
            // updatastateask returns its list directly, so it runs in doInBackground off the main
            // thread; an exception there is printed and leaves the result null.
            new AsyncTask<Object, Integer, List<Messaged>>() {
                @Override
                protected List<Messaged> doInBackground(Object... params) {
                    List<Messaged> mlist = null;

                    try {
                        mlist = ApiService.getHttpService().updatastateask();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return mlist;

                }

                @Override
                protected void onPostExecute(final List<Messaged> mlist) {

                }

            }.execute();
        } catch (Exception e) {
        }

        tabHost.setOnTabChangedListener(new OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The switch reads only getCurrentTab, never i, so every pass applies the same
                // colours: the selected tab's title turns alahgreen with its "_1" icon, and the
                // others turn hometext.
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    tabHost.getTabWidget().getChildAt(i);

                    switch (tabHost.getCurrentTab()) {
                        case 0:
                            is_vis = false;
                            is_vis4 = false;
                            is_vis1 = true;
                            title1.setTextColor(getResources().getColor(R.color.alahgreen));
                            icon1.setBackgroundResource(R.drawable.icon_nav_mt_1);
                            title2.setTextColor(getResources().getColor(R.color.hometext));
                            icon2.setBackgroundResource(R.drawable.icon_nav_yx);
                            title4.setTextColor(getResources().getColor(R.color.hometext));
                            icon4.setBackgroundResource(R.drawable.icon_nav_wd);
                            break;
                        case 1:
                            is_vis = false;
                            is_vis4 = false;
                            is_vis1 = false;
                            title1.setTextColor(getResources().getColor(R.color.hometext));
                            icon1.setBackgroundResource(R.drawable.icon_nav_mt);
                            title2.setTextColor(getResources().getColor(R.color.alahgreen));
                            icon2.setBackgroundResource(R.drawable.icon_nav_yx_1);
                            title4.setTextColor(getResources().getColor(R.color.hometext));
                            icon4.setBackgroundResource(R.drawable.icon_nav_wd);

                            break;
                        case 2:
                            is_vis = true;
                            is_vis1 = false;
                            is_vis4 = false;

                            title1.setTextColor(getResources().getColor(R.color.hometext));
                            icon1.setBackgroundResource(R.drawable.icon_nav_mt);
                            title2.setTextColor(getResources().getColor(R.color.hometext));
                            icon2.setBackgroundResource(R.drawable.icon_nav_yx);
                            title4.setTextColor(getResources().getColor(R.color.alahgreen));
                            icon4.setBackgroundResource(R.drawable.icon_nav_wd_1);
                            break;
                    }
                }
            }
        });
        // The area data load starts only after the tabs and receivers are ready.
        initdata();

    }

    /**
     * Reads the "receive" extra as a JSON PushObjectVo and acts only on pushes whose token matches
     * the signed-in user. Type 1 shows the badge only while Config.isin is false, and type 7 shows
     * it whatever Config.isin is. Type 3 and all other types change nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String receive = intent.getStringExtra("receive");
            if (intent.getAction().equals("com.task.receviemes")) {
                Gson mgson = new Gson();
                PushObjectVo vo = mgson.fromJson(receive, PushObjectVo.class);
                int type = vo.getType();
                String token = vo.getToken();
                String body = vo.getBody();
                switch (type) {
                    case 1:
                        if (!Config.isin) {
                            if (token.equals(User.readTocken())) {
                                Gson gson = new Gson();
                                // The body is a second JSON document; only its inner type decides
                                // the badge, and the inner types 0 to 6 turn it on.
                                Messaged mes = gson.fromJson(body, Messaged.class);
                                if (mes.getType() == 0 || mes.getType() == 1 || mes.getType() == 2 || mes.getType() == 3 || mes.getType() == 4 || mes.getType() == 5
                                        || mes.getType() == 6) {

                                    redbtn4.setVisibility(View.VISIBLE);

                                }

                            }
                        }

                        break;
                    case 3:
                        if (!Config.isin && token.equals(User.readTocken())) {
                        }
                        break;
                    case 7:
                        if (token.equals(User.readTocken())) {

                            redbtn4.setVisibility(View.VISIBLE);

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * The counterpart of the badge-showing pushes: any "com.task.updatenum" broadcast hides the
     * third tab's badge.
     */
    private BroadcastReceiver updatenum = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getAction().equals("com.task.updatenum")) {

                redbtn4.setVisibility(View.GONE);
            }

        }
    };
    /**
     * Styles the third tab as selected without calling setCurrentTab, so the visible highlight can
     * differ from the tab that is actually current until the user changes tabs.
     */
    private BroadcastReceiver broadcastReceiverask = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent mIntent) {
            if (mIntent.getAction().equals("com.task.broadcastReceiverask")) {

                is_vis = false;
                is_vis4 = true;
                is_vis1 = false;

                title1.setTextColor(getResources().getColor(R.color.hometext));
                icon1.setBackgroundResource(R.drawable.icon_nav_mt);
                title2.setTextColor(getResources().getColor(R.color.hometext));
                icon2.setBackgroundResource(R.drawable.icon_nav_yx);
                title4.setTextColor(getResources().getColor(R.color.alahgreen));
                icon4.setBackgroundResource(R.drawable.icon_nav_wd_1);
            }
        }
    };
    /**
     * Stays true for two seconds after the first back press; mHandler clears it.
     */
    private boolean isExit = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Only the first ACTION_DOWN of a back press, with repeat count 0, is consumed. Key-up and
        // repeated events still go to super, while the first press never reaches the tab
        // activities.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            exit();
            ret = false;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver must be unregistered exactly once, because unregistering one that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiverask);
        unregisterReceiver(updatenum);
    }

    /**
     * Two-press exit. The first press sets isExit, shows a toast and posts message 0 with a 2000
     * ms delay to clear it. Example: presses at 0 s and 1.5 s exit the app, while presses at 0 s
     * and 2.5 s only show the toast again. Exiting reports the kill to analytics, clears
     * notifications, brings up the home screen and then calls System.exit.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            MobclickAgent.onKillProcess(this);
            User.clearNotification(this);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    /**
     * The field is created while the activity is built on the main thread, so the handler posts to
     * the main looper, and any message it gets clears isExit.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The value is set elsewhere: 1 is only reset to 0, 2 is reset and then ends the process
        // through the home screen, and any other value leaves it alone.
        switch (Config.updatelever) {
            case 1:
                Config.updatelever = 0;
                break;
            case 2:
                Config.updatelever = 0;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);
                break;
        }

        // The tab bar background is applied again on every resume, not just in onCreate.
        tabHost.getTabWidget().setBackgroundResource(R.color.white2);

        // Page tracking starts here and ends in onPause, so each start has a matching end.
        MobclickAgent.onPageStart("homenewVersion"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("homenewVersion");
        MobclickAgent.onPause(this);
    }

    private void initdata() {
        // The ("1", "0") query is used as the check for whether the area table has already been
        // filled; the server is only called when it comes back empty.
        listarray = DB_Area.getInstance(this).getbyid("1", "0");

        if (listarray.size() <= 0) {

            ApiService.getHttpService().getarea(new Callback<List<V3AreaVo>>() {

                @Override
                public void success(List<V3AreaVo> v3AreaVo, Response arg1) {
                    if (v3AreaVo != null) {

                        // The response is stored in the field because the worker thread reads it
                        // from there, not from a parameter.
                        v3AreaVoAll = v3AreaVo;

                        Thread t = new Thread(new ProgressRunablesmall());
                        t.start();
                    }
                }

                @Override
                public void failure(RetrofitError arg0) {

                }
            });
        }
    }

    /**
     * Saves each area row on its own thread so that database writes stay off the main thread; it
     * reads v3AreaVoAll when it runs, and rows are saved one at a time in list order.
     */
    class ProgressRunablesmall implements Runnable {
        @Override
        public void run() {

            for (int i = 0; i < v3AreaVoAll.size(); i++) {
                DB_Area.getInstance(homenewVersion.this).save(v3AreaVoAll.get(i));
            }
        }
    }

}
