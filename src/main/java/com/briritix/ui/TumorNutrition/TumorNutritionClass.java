/*
 * Shows a paged list of nutrition class articles with pull-to-refresh and load-more. findView sets
 * up a loading toast, the refresh listener and item taps, then starts the first load 500 ms later
 * on a Timer. initdata fetches page 0, replaces questionHistoryList and installs a new adapter;
 * getmoretdata fetches the next page and appends to the same list. The list is shared by the
 * adapter and the tap handler, which uses the tapped position as an index into it. Tapping an item
 * reports a read to the server and opens ReadWebviewPag with that article's fields.
 */
package com.briritix.ui.TumorNutrition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.TumorNutritionClassAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3AskArticlesClassVo;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.find.ReadWebviewPag;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TumorNutritionClass extends Activity implements View.OnClickListener {

    @Bind(R.id.classlist)
    ListView classlist;
    @Bind(R.id.noask)
    LinearLayout noask;

    LoadToast lt;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    /**
     * Positions from the ListView index straight into this list, so it must hold exactly the rows
     * the adapter shows.
     */
    private List<V3AskArticlesVo> questionHistoryList = new ArrayList<>();
    private TumorNutritionClassAdapter adapter;
    /**
     * Zero-based index of the last page loaded: reset to 0 by initdata and raised by getmoretdata
     * only when a page comes back non-empty.
     */
    private int page = 0;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tumornutritionclass);
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {
        leftbt.setOnClickListener(this);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        // The toast is resolved only by initdata's callbacks, with success or error; getmoretdata
        // never touches it.
        lt.show();

        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down reloads from the first page and discards everything already appended.
                initdata();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                getmoretdata();
            }
        });
        classlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The read-count result is ignored on both paths, and the article opens whether or
                // not the call succeeds.
                ApiService.getHttpService().addreadnum(questionHistoryList.get(arg2).getId(), new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
                MobclickAgent.onEvent(TumorNutritionClass.this,"3_0_newketang");
                Intent mIntent = new Intent(TumorNutritionClass.this, ReadWebviewPag.class);
                mIntent.putExtra("type", "nutrotionclass");
                mIntent.putExtra("url", questionHistoryList.get(arg2).getLinkUrl());
                // The article name is sent as both title and content.
                mIntent.putExtra("title", questionHistoryList.get(arg2).getName());
                mIntent.putExtra("content", questionHistoryList.get(arg2).getName());
                mIntent.putExtra("iconurl", questionHistoryList.get(arg2).getWeixinUrl());
                startActivity(mIntent);
            }
        });
        // Delays the first load by 500 ms instead of loading directly in onCreate.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                initdata();
            }
        }, 500);

    }

    private void initdata() {
        // Resetting first means a load-more after a refresh asks for page 1 again.
        page = 0;
        ApiService.getHttpService().getDocs(page, pagesize, new Callback<V3AskArticlesClassVo>() {
            @Override
            public void success(V3AskArticlesClassVo v3AskArticlesVos, Response response) {
                if (v3AskArticlesVos != null) {
                    lt.success();
                    questionHistoryList.clear();
                    // Only the first item of page 0 gets type "0"; all others, including every
                    // item appended by getmoretdata, get "1".
                    for (int i = 0; i < v3AskArticlesVos.getContent().size(); i++) {
                        if (i == 0) {
                            v3AskArticlesVos.getContent().get(i).setType("0");
                        } else {
                            v3AskArticlesVos.getContent().get(i).setType("1");
                        }
                        questionHistoryList.add(v3AskArticlesVos.getContent().get(i));
                    }
                    // getmoretdata calls notifyDataSetChanged on this adapter, so appended rows
                    // show only once a refresh has created it.
                    adapter = new TumorNutritionClassAdapter(TumorNutritionClass.this, questionHistoryList);
                    classlist.setAdapter(adapter);
                    // Load-more is turned on once at least 9 items arrive (page size is 10); for
                    // example 10 items enable it and 5 leave it unchanged.
                    if (questionHistoryList.size() >= 9) {
                        materialRefreshLayout.setLoadMore(true);
                    }
                } else {
                    lt.error();
                }
                // Called on every success path, and on failure below, so the refresh indicator
                // always stops.
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                lt.error();
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    private void getmoretdata() {
        // Asks for page + 1 without changing page yet, so an empty or failed answer leaves page as
        // it was and the next attempt asks for the same page; for example page 0 requests page 1,
        // and 10 returned items move page to 1.
        ApiService.getHttpService().getDocs(page + 1, pagesize, new Callback<V3AskArticlesClassVo>() {
            @Override
            public void success(V3AskArticlesClassVo v3AskArticlesVos, Response response) {
                if (v3AskArticlesVos != null && v3AskArticlesVos.getContent().size() > 0) {
                    page++;
                    for (int i = 0; i < v3AskArticlesVos.getContent().size(); i++) {
                        v3AskArticlesVos.getContent().get(i).setType("1");
                        questionHistoryList.add(v3AskArticlesVos.getContent().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                // Stops the load-more indicator whether or not anything was appended.
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                materialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TumorNutritionClass");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TumorNutritionClass");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back control is registered with this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
        }
    }


}
