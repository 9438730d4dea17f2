/*
 * Lists dietitians' newest shared dynamics in an XListView with pull-to-refresh and pull-up
 * loading, requesting ten items per call. The list always starts with a synthetic item whose
 * msgType is "6", added before any fetched data. getdata appends the first page, and loadmore uses
 * the last item's time as the cursor for the next one. is_getmore marks a request in flight and
 * blocks new pulls until onLoadComplete clears it.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanHealthShareAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DieticanHealthShare extends Activity implements View.OnClickListener, XListView.IXListViewListener {

    private DieticanHealthShareAdapter adapter;
    private List<DieticanMsgDetailVo> list = new ArrayList<DieticanMsgDetailVo>();
    /**
     * Reset to 1 on refresh and incremented after each non-empty extra page; it is not sent with
     * any request, since paging uses the time cursor.
     */
    private int page = 1;
    private XListView dietican_health_share_listview;
    /**
     * Set when a request starts and cleared only in onLoadComplete; while true, onRefresh and
     * onLoadMore do nothing.
     */
    private boolean is_getmore = false;
    private LinearLayout leftbt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dietican_health_share);
        initview();
    }


    private void initview() {
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        leftbt.setOnClickListener(this);
        dietican_health_share_listview = (XListView) findViewById(R.id.dietican_health_share_listview);
        dietican_health_share_listview.setPullLoadEnable(true);
        dietican_health_share_listview.setPullRefreshEnable(true);
        dietican_health_share_listview.setXListViewListener(this);
        // Synthetic first row with msgType "6"; onRefresh recreates it the same way, so fetched
        // items always start at index 1.
        DieticanMsgDetailVo dieticanMsgDetailVo = new DieticanMsgDetailVo();
        dieticanMsgDetailVo.setMsgType("6");
        list.add(dieticanMsgDetailVo);
        adapter = new DieticanHealthShareAdapter(DieticanHealthShare.this, list);
        dietican_health_share_listview.setAdapter(adapter);
        getdata();
    }

    private void getdata() {
        is_getmore = true;
        ApiService.getHttpService().getNewestDynamic(null, 10, new Callback<List<DieticanMsgDetailVo>>() {

            @Override
            public void success(List<DieticanMsgDetailVo> dieticanMsgDetailVos, Response response) {
                // Appends after the placeholder already in the list, then calls onLoadComplete so
                // the list accepts further pulls.
                list.addAll(dieticanMsgDetailVos);
                adapter.notifyDataSetChanged();
                onLoadComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                onLoadComplete();
            }
        });
    }

    private void loadmore() {
        is_getmore = true;
        // The time of the last row is the cursor, so each request continues from the last entry
        // currently shown.
        ApiService.getHttpService().getNewestDynamic(list.get(list.size() - 1).getTime(), 10, new Callback<List<DieticanMsgDetailVo>>() {

            @Override
            public void success(List<DieticanMsgDetailVo> dieticanMsgDetailVos, Response response) {
                // An empty page leaves list and page unchanged but still ends the loading
                // indicator below.
                if (dieticanMsgDetailVos.size() > 0) {
                    page++;
                    list.addAll(dieticanMsgDetailVos);
                    adapter.notifyDataSetChanged();
                }

                onLoadComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                onLoadComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Ignored while a request is running. Otherwise it clears the list, re-adds the placeholder,
     * and binds a fresh adapter before refetching the first page.
     */
    @Override
    public void onRefresh() {
        if (!is_getmore) {
            page = 1;
            list.clear();
            DieticanMsgDetailVo dieticanMsgDetailVo = new DieticanMsgDetailVo();
            dieticanMsgDetailVo.setMsgType("6");
            list.add(dieticanMsgDetailVo);
            adapter = new DieticanHealthShareAdapter(DieticanHealthShare.this, list);
            dietican_health_share_listview.setAdapter(adapter);
            getdata();
        }
    }

    @Override
    public void onLoadMore() {
        if (!is_getmore) {
            loadmore();
        }
    }

    /**
     * Stops both pull indicators and clears is_getmore; every success and failure path calls this,
     * otherwise the list would stay blocked from further refresh or load-more.
     */
    private void onLoadComplete() {
        dietican_health_share_listview.stopRefresh();
        dietican_health_share_listview.stopLoadMore();
        dietican_health_share_listview.setRefreshTime("已经是最新数据了！");
        is_getmore = false;
    }
}
