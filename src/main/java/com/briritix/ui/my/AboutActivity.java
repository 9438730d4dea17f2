/*
 * Shows the installed version on an about screen and asks the update service whether a newer build
 * exists. It also routes taps to an update screen, a terms page, a hotline popup, a QQ chat or
 * back. init() reads versionCode and versionName from PackageManager and sends them with the
 * channel and phone type. The asynchronous success callback then sets isNew, is_must, content and
 * the shared Config.Down_url. onClick opens NewVersionActivity only after that callback has set
 * isNew to false, and onResume reads Config.updatelever to either clear it or leave the app.
 */
package com.briritix.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.bean.VersionUpDate;
import com.briritix.jkqapp.R;
import com.briritix.ui.family.SelectDelWindow;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AboutActivity extends Activity implements View.OnClickListener {
    private TextView version_num, version_isNewTv;
    private TextView qq_click;
    private RelativeLayout version_isNew, terms_server, Cust_serNo;

    private LinearLayout leftbt;
    /**
     * Holds versionName as returned by getVersion(), which gives null when the package lookup
     * throws.
     */
    String vername = "";
    /**
     * Update description from the server, passed on as the "content" extra; it stays empty unless
     * a newer version is reported.
     */
    String content = "";
    /**
     * Installed versionCode, compared against the server's versionNum; it stays 0 if the package
     * lookup throws.
     */
    private int verCode = 0;
    // 是否是强制更新
    private boolean is_must = false;

    // 是否对下载进行拦截
    private boolean isInterceptDownload = false;
    // 是否是最新版，true：最新
    private boolean isNew = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_about);
        findView();
        init();
        onclick();
    }

    private void findView() {

        version_num = (TextView) findViewById(R.id.version_num);
        version_isNewTv = (TextView) findViewById(R.id.version_isNewTv);
        qq_click = (TextView) findViewById(R.id.qq_click);
        version_isNew = (RelativeLayout) findViewById(R.id.version_isNew);
        terms_server = (RelativeLayout) findViewById(R.id.terms_server);
        Cust_serNo = (RelativeLayout) findViewById(R.id.Cust_serNo);
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
    }

    private void onclick() {

        version_isNew.setOnClickListener(this);
        terms_server.setOnClickListener(this);
        Cust_serNo.setOnClickListener(this);
        qq_click.setOnClickListener(this);
        leftbt.setOnClickListener(this);
    }

    private void init() {

        vername = getVersion();
        version_num.setText(getResources().getString(com.cjj.R.string.app_name) + vername);
        try {
            verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // The callback runs after init() returns, so isNew, is_must and content keep their
            // initial values until the reply arrives.
            ApiService.getHttpService().updata(
                    new VersionUpDate("0", verCode, vername, getResources().getString(R.string.channelcompany),
                            getResources().getString(R.string.phoneType)), new Callback<VersionUpDate>() {
                        // A failed request leaves isNew at its initial true, so the version row
                        // does nothing when tapped.
                        @Override
                        public void failure(RetrofitError arg0) {
                        }

                        @Override
                        public void success(VersionUpDate result, Response arg1) {
                            // Only a strictly larger server number counts as newer: with 12
                            // installed, a reply of 13 marks an update, while 12 or a null result
                            // shows the up-to-date text.
                            if (result != null && result.getVersionNum() > verCode) {
                                // Kept in the shared Config, and onClick reads it back from there
                                // when building the update intent.
                                Config.Down_url = result.getDownUrl();
                                content = result.getDescription();
                                // 有新版本
                                version_isNewTv.setText("有新版本");
                                version_isNewTv.setTextColor(getResources().getColor(R.color.version_num));
                                // 强制是1，非强制0
                                if (result.getUpdateLevel().equals("1")) {
                                    is_must = true;
                                }
                                isNew = false;
                            } else {
                                version_isNewTv.setText("当前为最新版");
                                isNew = true;
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the installed versionName, or null after printing the stack trace if anything
     * throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;

            return version;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onClick(View v) {

        Intent mIntent = null;
        switch (v.getId()) {
        case R.id.leftbt:
            finish();
            break;
        case R.id.version_isNew:
            MobclickAgent.onEvent(this, "guanyu_jianchabanben");
            // isNew starts true, so this row reacts only after a successful reply has reported a
            // higher version.
            if (!isNew) {
                mIntent = new Intent(this, NewVersionActivity.class);
                // 版本连接
                mIntent.putExtra("Down_url", Config.Down_url);
                // 更新描述
                mIntent.putExtra("content", content);
                // 强制升级
                mIntent.putExtra("is_must", is_must ? "1" : "0");

                this.startActivity(mIntent);
            }
            break;

        case R.id.terms_server:
            Intent intent = new Intent(this, ReadMine.class);
            startActivity(intent);
            break;
        // 客服热线
        case R.id.Cust_serNo:
            MobclickAgent.onEvent(this, "kefurexian");

            mIntent = new Intent(AboutActivity.this, SelectDelWindow.class);
            mIntent.putExtra("type", "4");
            startActivity(mIntent);
            AboutActivity.this.overridePendingTransition(R.anim.activity_up, 0);
            break;
        // QQ 点击
        case R.id.qq_click:
            // The chat target is whatever text the QQ view currently shows, so changing that label
            // changes who is contacted.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_click.getText().toString();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Value 1 is simply cleared. Value 2 clears it, sends the user to the home screen and ends
        // the process, so the analytics calls below are not reached in that case.
        switch (Config.updatelever) {
        case 1:
            Config.updatelever = 0;
            break;
        case 2:
            // 回到桌面并退出应用
            Config.updatelever = 0;
            Intent i4 = new Intent(Intent.ACTION_MAIN);
            i4.addCategory(Intent.CATEGORY_HOME);
            startActivity(i4);
            System.exit(0);
            break;
        default:
            break;
        }
        // Page timing started here is paired with onPageEnd("About") in onPause.
        MobclickAgent.onPageStart("About");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("About");
        MobclickAgent.onPause(this);
    }
}
