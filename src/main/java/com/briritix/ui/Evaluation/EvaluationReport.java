/*
 * Shows a paged list of goods from the server, with pull-to-refresh and load-more, a back button
 * and a button that opens EvaluationTwo. onCreate binds the views and shows a loading toast, then
 * after 500 ms initdata sets up the refresh layout's listener and loads the first page. refresh
 * rebuilds the list and adapter from page 0, while getmoredate appends page + 1 and advances page
 * only when items arrive. Both share the list, adapter and page counter, so load-more relies on an
 * earlier successful refresh having created the adapter.
 */
package com.briritix.ui.Evaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.HomeShoplistAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3GoodsClassVo;
import com.briritix.beanv3.V3GoodsVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EvaluationReport extends Activity implements View.OnClickListener {
    private List<V3GoodsVo> questionHistoryList = new ArrayList<V3GoodsVo>();
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.goods)
    ListView goods;

    LoadToast lt;
    HomeShoplistAdapter adapter;

    /**
     * The last page already shown. Refresh always requests the first page and resets this, and
     * load-more requests the one after it.
     */
    private int page = 0;
    /**
     * Sent with every request; the first-page check below compares against a literal 10, not this
     * field.
     */
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.bind(this);
        findView();
        // Loading starts 500 ms after creation, while the toast shown in findView is already
        // visible.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                initdata();
            }
        }, 500);
    }

    private void findView() {
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        lt.show();

        leftbt.setOnClickListener(this);
        findViewById(R.id.starteva).setOnClickListener(this);
    }

    private void initdata() {
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A pull waits 3000 ms before asking for the first page again.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                getmoredate();
            }
        });

        refresh();
    }

    private void refresh() {
        ApiService.getHttpService().getmoregoods(0, pagesize, new Callback<V3GoodsClassVo>() {
            @Override
            public void success(V3GoodsClassVo bean, Response response) {
                // A null body or null content keeps the current list, but the toast and spinner
                // are still ended below.
                if (bean != null && bean.getContent() != null) {
                    questionHistoryList.clear();
                    // The list from the response replaces the field, so a new adapter is built
                    // around that object rather than reusing the old one.
                    questionHistoryList = bean.getContent();
                    page = 0;
                    adapter = new HomeShoplistAdapter(EvaluationReport.this, questionHistoryList);
                    goods.setAdapter(adapter);

                    // Load-more is switched on only when the first page returns exactly 10 items;
                    // with 7 items it stays as it was, and nothing here switches it off.
                    if (questionHistoryList.size() == 10) {
                        materialRefreshLayout.setLoadMore(true);
                    }
                }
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

    private void getmoredate() {
        // After a refresh page is 0, so this asks for page 1; once that returns items page becomes
        // 1 and the next call asks for page 2.
        ApiService.getHttpService().getmoregoods(page + 1, pagesize, new Callback<V3GoodsClassVo>() {
            @Override
            public void success(V3GoodsClassVo bean, Response response) {

                if (bean != null && bean.getContent() != null) {

                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    if (bean.getContent().size() > 0) {
                        page++;
                        for (int i = 0; i < bean.getContent().size(); i++) {
                            questionHistoryList.add(bean.getContent().get(i));
                        }
                        // The items were appended to the list the adapter holds, so notifying it
                        // redraws the rows without a new adapter.
                        adapter.notifyDataSetChanged();
                    }
                }
                // Called on every success path, so the load-more spinner stops even when nothing
                // was added.
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                lt.error();
                materialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page name, paired with onPageEnd in onPause for the same name.
        MobclickAgent.onPageStart("EvaluationFirst");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EvaluationFirst");
        MobclickAgent.onPause(this);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // The back button closes this screen, and the start button opens EvaluationTwo on top of
        // it, leaving this one on the back stack.
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.starteva:
                Intent intent = new Intent(EvaluationReport.this, EvaluationTwo.class);
                startActivity(intent);
                break;
        }
    }
}
