/*
 * Shows a paged list of asks from ApiService, where pull-to-refresh reloads page 0 and load-more
 * appends the next page. onCreate binds the views, and findView wires the listeners and starts the
 * first initdata call one second later while a LoadToast shows progress. initdata replaces
 * questionHistoryList and builds a new adapter. getmoredata appends to that same list and calls
 * notifyDataSetChanged on that adapter, so it relies on initdata having run first. Tapping a row
 * reports a read and opens ReadWebviewPag with that ask's link and title.
 */
package com.briritix.ui.find;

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
import com.briritix.adapter.AskfindAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.beanv3.V3AsksClassVo;
import com.briritix.beanv3.V3AsksVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AskListActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.listview)ListView listview;
	@Bind(R.id.refresh)MaterialRefreshLayout materialRefreshLayout;
	@Bind(R.id.leftbt)LinearLayout leftbt;
	/**
	 * This list is shared by the click handler, initdata and getmoredata. Click positions index
	 * into it, so it must stay the list the current adapter shows.
	 */
	private List<V3AsksVo> questionHistoryList = new ArrayList<V3AsksVo>();
    AskfindAdapter adapter;
	LoadToast lt;
	/**
	 * Index of the last page merged into the list, counted from 0. The page size of 10 matches the
	 * size check in initdata.
	 */
	private int page = 0;
	private int pagesize = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_askactivity);
		// Binding must come before findView, because findView dereferences the bound fields.
		ButterKnife.bind(this);
		findView();
	}

	private void findView() {
		leftbt.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					 int position, long id) {
				//统计阅读数
				ApiService.getHttpService().askreadnum(questionHistoryList.get(position).getId(),new Callback<Void>() {
					@Override
					public void success(Void aVoid, Response response) {

					}

					@Override
					public void failure(RetrofitError error) {

					}
				});
				// The read-count request is not waited on: its callbacks are empty and the page
				// opens at once. Both the title and content extras carry the ask's title, and a
				// null weixin URL is sent as an empty string.
				Intent intent = new Intent(AskListActivity.this,
						ReadWebviewPag.class);
				intent.putExtra("type", "ask");
				intent.putExtra("url", questionHistoryList.get(position).getLinkUrl());
				intent.putExtra("title", questionHistoryList.get(position).getTitle());
				intent.putExtra("content", questionHistoryList.get(position).getTitle());
				intent.putExtra("iconurl", questionHistoryList.get(position).getWeixinUrl()!=null?questionHistoryList.get(position).getWeixinUrl():"");
				AskListActivity.this.startActivity(intent);
			}

		});
		lt = new LoadToast(this);
		lt.setTranslationY(200);
		lt.setTextColor(getResources().getColor(R.color.hometext))
				.setBackgroundColor(getResources().getColor(R.color.white))
				.setProgressColor(getResources().getColor(R.color.alahgreen));
		materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
		materialRefreshLayout.setIsOverLay(true);
		materialRefreshLayout.setWaveShow(true);
		// 刷新操作
		materialRefreshLayout
				.setMaterialRefreshListener(new MaterialRefreshListener() {
					@Override
					public void onRefresh(
							final MaterialRefreshLayout materialRefreshLayout) {
						initdata();
					}

					@Override
					public void onRefreshLoadMore(
							final MaterialRefreshLayout materialRefreshLayout) {
						getmoredata();
					}
				});
        lt.show();

		// 首次获取数据
		Timer timer = new Timer();
		// The first load runs 1000 ms after onCreate, from the Timer's own thread. The request's
		// result still arrives through the Retrofit callback.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// 当前这里是从服务器获取数据
				initdata();
			}

		}, 1000);
	}
	
	//首次获取数据
	private void initdata() {
		// Resetting to 0 drops any further pages loaded earlier, so the next load-more asks for
		// page 1 again.
		page=0;
		ApiService.getHttpService().getasks(page, pagesize, new Callback<V3AsksClassVo>() {
			@Override
			public void success(V3AsksClassVo v3AsksClassVo, Response response) {
				if (v3AsksClassVo != null && v3AsksClassVo.getContent() != null) {
					questionHistoryList = v3AsksClassVo.getContent();
					adapter=new AskfindAdapter(AskListActivity.this, questionHistoryList);
					listview.setAdapter(adapter);
					// This check only switches load-more on and never off. For example, a first
					// page of 10 items enables it, while 7 items leave the setting as it was.
					if (questionHistoryList.size() >= 10 ) {
						materialRefreshLayout.setLoadMore(true);
					}
				}
				lt.success();
				// Also runs when the content is null. On failure the refresh is ended as well.
				materialRefreshLayout.finishRefresh();
			}

			@Override
			public void failure(RetrofitError error) {
				lt.error();
				materialRefreshLayout.finishRefresh();
			}
		});

	}
	//获取更多
	private void getmoredata() {
		// The request asks for page+1 without moving page. page advances only after a non-null
		// response, so a failed request retries the same page. Example: after initdata page is 0,
		// load-more asks for 1, and on success page becomes 1 and the next request asks for 2.
		ApiService.getHttpService().getasks(page+1, pagesize, new Callback<V3AsksClassVo>() {
			@Override
			public void success(V3AsksClassVo v3AsksClassVo, Response response) {
				if (v3AsksClassVo != null && v3AsksClassVo.getContent() != null) {
					page++;
					questionHistoryList.addAll(v3AsksClassVo.getContent());
					adapter.notifyDataSetChanged();
				}
				// The load-more indicator is stopped on both outcomes, including a success whose
				// content is null.
				materialRefreshLayout.finishRefreshLoadMore();
			}

			@Override
			public void failure(RetrofitError error) {
				lt.error();
				materialRefreshLayout.finishRefreshLoadMore();
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page start in onResume pairs with the page end in onPause under the same "asklist"
		// name.
		MobclickAgent.onPageStart("asklist"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("asklist");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it simply closes the screen.
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
		 break;
		 
		}
	}
}
