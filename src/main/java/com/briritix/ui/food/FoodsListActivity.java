/*
 * Lists foods from the server in pages of ten inside a pull-to-refresh layout. A refresh, or the
 * first load one second after setup, calls initdata, which resets page to 0 and replaces the list
 * and its adapter. Load-more calls getmoredata, which fetches the next page and appends it to that
 * same list. page is the number of the last page loaded and advances only when a page arrives. On
 * each resume, likes recorded in the shared Config.likemap by the detail screen are added to the
 * matching rows' counts.
 */
package com.briritix.ui.food;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.FoodsAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodsListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    /**
     * Progress toast shown before the first load and finished with success or error by the request
     * callbacks.
     */
    LoadToast lt;

    FoodsAdapter adapter;
    /**
     * This is also the list the current adapter displays, so appending to it and calling
     * notifyDataSetChanged updates the screen.
     */
    private List<V3FoodsVo> questionHistoryList = new ArrayList<>();
    private int page = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foods_activity);
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {
        leftbt.setOnClickListener(this);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));

        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                initdata();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                getmoredata();
            }
        });
        lt.show();
        // The first load runs on a Timer thread after 1000 ms. The Retrofit call with a Callback
        // returns at once and reports back through that callback.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                initdata();
            }
        }, 1000);
    }

    private void initdata() {
        page = 0;
        ApiService.getHttpService().getfoods(page, pagesize, new Callback<List<V3FoodsVo>>() {
            @Override
            public void success(List<V3FoodsVo> v3GoodsClassVo, Response response) {
                if (v3GoodsClassVo != null) {
                    // Clearing empties the previous list object, which the old adapter still
                    // shows. The field is then pointed at the response list and a new adapter is
                    // built on it.
                    questionHistoryList.clear();
                    questionHistoryList = v3GoodsClassVo;
                    adapter = new FoodsAdapter(FoodsListActivity.this, questionHistoryList);
                    listview.setAdapter(adapter);
                    // Load-more is switched on only when a full page of ten came back; a first
                    // page of seven leaves it as it was.
                    if (questionHistoryList.size() == 10) {
                        materialRefreshLayout.setLoadMore(true);
                    }
                }
                // The toast reports success and the refresh spinner stops even when the response
                // body is null.
                lt.success();
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                materialRefreshLayout.finishRefresh();
                lt.error();
            }
        });
    }

    private void getmoredata() {
        // Asks for the page after the last one loaded. With page 0 it requests page 1 and, on
        // success, page becomes 1. On failure page is unchanged, so the next load-more asks for
        // the same page again.
        ApiService.getHttpService().getfoods(page + 1, pagesize, new Callback<List<V3FoodsVo>>() {
            @Override
            public void success(List<V3FoodsVo> v3AsksClassVo, Response response) {
                if (v3AsksClassVo != null) {
                    page++;
                    questionHistoryList.addAll(v3AsksClassVo);
                    adapter.notifyDataSetChanged();
                }
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                materialRefreshLayout.finishRefreshLoadMore();
                lt.error();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FoodsListActivity");
        MobclickAgent.onResume(this);

        // an entry whose value is not "-1" was liked on the detail page; bump its count
        if (Config.likemap.size() > 0) {
            Set<Map.Entry<String, String>> set = Config.likemap.entrySet();
            Iterator<Map.Entry<String, String>> iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String posion = entry.getKey();
                String value = entry.getValue();
                if (!value.equals("-1")) {
                    // The key is the row index as text: an entry "4" mapped to "4" adds one to the
                    // good count of row 4.
                    questionHistoryList.get(Integer.valueOf(posion)).setGoodCount(questionHistoryList.get(Integer.valueOf(posion)).getGoodCount() + 1);
                    adapter.notifyDataSetChanged();
                    // Removing through the iterator applies each like only once and avoids a
                    // ConcurrentModificationException; entries valued "-1" stay in the map.
                    iter.remove();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume under the same name.
        MobclickAgent.onPageEnd("FoodsListActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
        }
    }


}
