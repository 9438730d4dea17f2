/*
 * Shows the signed-in user's current consultations in an XListView backed by MyAsknowAdapter,
 * fetched 20 at a time through ApiService.getCurrentQuestionList. refrashData resets to page 1 and
 * replaces the list, and reLoadData appends page + 1. Both callbacks end in onLoadComplete, which
 * stops the pull indicators and re-opens load-more. Loading starts in onResume rather than
 * onCreate, so the first request goes out once the screen is showing and again on every return to
 * it.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.MyAsknowAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的服务：当前的咨询（待接单、咨询中、待付款），20条一页。下拉重新加载第一页，上拉加载下一页。
 * 点击一行由 MyAsknowAdapter 打开等待页或聊天页。
 */
public class MyAskService extends Activity implements XListView.IXListViewListener, View.OnClickListener {

    private MyAsknowAdapter adapter;
    private XListView mListView;
    private LinearLayout leftbt;//返回
    private LinearLayout noask;//没有当前咨询时显示
    /**
     * The adapter holds this same list instance, so appends show after notifyDataSetChanged.
     */
    private List<QuestionHistoryListVo.QuestionHistory> questionList = new ArrayList<QuestionHistoryListVo.QuestionHistory>();
    /**
     * Cleared while a load-more request is running and reset in onLoadComplete.
     */
    private boolean is_getmore = true;
    /**
     * Last page that was appended; the next load-more asks for page + 1. After a refresh it is 1,
     * so the first load-more requests page 2, and page becomes 2 only if that page has rows.
     */
    private int page = 1; //分页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ask_service);
        findView();
    }

    private void findView() {
        mListView = (XListView) findViewById(R.id.my_ask_listview);
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        noask = (LinearLayout) findViewById(R.id.noask);
        leftbt.setOnClickListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        adapter = new MyAsknowAdapter(this, questionList);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 从聊天或等待页回来时状态可能已变，每次回到本页都重新加载
        refrashData();
    }

    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * 刷新
     */
    public void refrashData() {
        // Resetting here ties the next load-more to page 2 again, however far earlier scrolling
        // had advanced.
        page = 1;
        ApiService.getHttpService().getCurrentQuestionList(1, 20, new Callback<QuestionHistoryListVo>() {
            @Override
            public void success(QuestionHistoryListVo result, Response response) {
                // Cleared inside the callback rather than before the request, so the old rows stay
                // visible until the new page arrives, and a failed refresh keeps them.
                questionList.clear();
                // An empty first page swaps the list for the "no questions" view.
                if (result.getQuestionHistoryList() == null || result.getQuestionHistoryList().size() == 0) {
                    noask.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    noask.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    questionList.addAll(result.getQuestionHistoryList());
                }
                // Runs in both branches so the adapter also drops the old rows when the list is
                // hidden.
                adapter.notifyDataSetChanged();
                onLoadComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Toast.makeText(MyAskService.this, "网络链接异常", Toast.LENGTH_SHORT).show();
                onLoadComplete();
            }
        });
    }

    /**
     * 加载更多：page advances only when a non-empty page arrives, so an empty or failed load
     * retries the same page.
     */
    private void reLoadData() {
        // Asks for the page after the last stored one; page itself changes only in the success
        // branch below, once rows have arrived.
        ApiService.getHttpService().getCurrentQuestionList(page + 1, 20, new Callback<QuestionHistoryListVo>() {
            @Override
            public void success(QuestionHistoryListVo result, Response response) {
                if (result.getQuestionHistoryList() != null && result.getQuestionHistoryList().size() != 0) {
                    questionList.addAll(result.getQuestionHistoryList());
                    adapter.notifyDataSetChanged();
                    page++;
                } else {
                    Toast.makeText(MyAskService.this, "已经是最新数据了", Toast.LENGTH_SHORT).show();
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
    public void onRefresh() {
        refrashData();
    }

    @Override
    public void onLoadMore() {
        // is_getmore blocks a second load-more while one is pending. Refresh does not check it, so
        // a refresh and a load-more can be in flight together.
        if (is_getmore) {
            is_getmore = false;
            reLoadData();
        }
    }

    /***
     * 界面完成载入
     */
    private void onLoadComplete() {
        // Stops both indicators whichever one started the load and re-enables load-more. Every
        // success and failure path calls this, so is_getmore does not stay false after a response.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("已经是最新数据了！");
        is_getmore = true;
    }
}
