/*
 * Shows paged comments for one product whose id comes from the "goodsid" intent extra. Page 0 is
 * requested on open and on pull-to-refresh, and pulling up appends the next page. A refresh
 * replaces the list and builds a new adapter with it, while load-more appends to that list and
 * notifies the adapter, so load-more relies on a refresh having succeeded first. Each callback
 * stops the layout's spinner on success and on failure.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.GoodsCommentAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3GoodsCommentInVo;
import com.briritix.beanv3.V3GoodsCommentVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GoodsCommentList extends Activity implements View.OnClickListener {

    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    GoodsCommentAdapter adapter;
    private List<V3GoodsCommentInVo> comments = new ArrayList<>();
    /**
     * Index of the last page loaded; reset to 0 by each refresh.
     */
    private int page = 0;
    private int pagesize = 10;
    private int goodsid = 0;
    LoadToast lt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {
        // Without the extra, goodsid stays 0; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        if (getIntent().getStringExtra("goodsid") != null) {
            goodsid = Integer.valueOf(getIntent().getStringExtra("goodsid"));
        }
        leftbt.setOnClickListener(this);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.alahgreen));
        //materialRefreshLayout初始化
        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                getdata();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadmore();
            }
        });
        getdata();
    }

    private void getdata() {
        // Old rows are cleared and the adapter notified before the request, so the list empties at
        // once instead of showing stale comments during the refresh.
        comments.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 0;
        ApiService.getHttpService().getGoodsComment(goodsid, page, pagesize, new Callback<V3GoodsCommentVo>() {
            @Override
            public void success(V3GoodsCommentVo v3GoodsCommentVos, Response response) {
                if (v3GoodsCommentVos != null) {
                        comments = v3GoodsCommentVos.getContent();
                        adapter = new GoodsCommentAdapter(GoodsCommentList.this, comments);
                        listview.setAdapter(adapter);
                        // Only a full page of 10 hints that more may exist, so load-more is turned
                        // on only then; with 7 comments it is not turned on here.
                        if (comments.size()==10) {
                            materialRefreshLayout.setLoadMore(true);
                        }
                }
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    private void loadmore() {
        // Asks for the page after the last one loaded, and page advances only when a body arrives,
        // so a failed load retries the same page. E.g. after a refresh page is 0, this requests 1
        // and on success sets page to 1.
        ApiService.getHttpService().getGoodsComment(goodsid, page+1, pagesize, new Callback<V3GoodsCommentVo>() {
            @Override
            public void success(V3GoodsCommentVo v3GoodsCommentVos, Response response) {
                if (v3GoodsCommentVos != null) {
                    page++;
                    comments.addAll(v3GoodsCommentVos.getContent());
                    // adapter is set because load-more is switched on only inside a successful
                    // refresh, where the adapter was constructed with comments.
                    adapter.notifyDataSetChanged();
                }
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                materialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports the session resume and pause to the analytics SDK; unlike the area picker, no page
     * name is recorded here.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
