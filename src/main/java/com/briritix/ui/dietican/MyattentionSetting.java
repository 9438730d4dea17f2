/*
 * Shows the user's followed dieticians in a list that loads more when pulled up, fetching 10
 * entries per page from the API service. fillData loads page 1 and replaces the list and its
 * adapter. onLoadMore appends the next page to that same list, and the is_getmore flag stops a
 * second request from starting while one is in flight. onLoadComplete clears the flag and stops
 * the list's indicators. A "com.task.cancelattention" broadcast unfollows the entry at the static
 * pos index; on success that entry is removed locally and "com.task.recevierefresh" is broadcast.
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanAttentionMastAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;
import com.briritix.util.Constants;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyattentionSetting extends Activity implements View.OnClickListener,
	XListView.IXListViewListener {
    LinearLayout btn_add;
    LinearLayout leftback;
    XListView mylistview;
    List<DieticanDetailVo> myattentionlist;
    DieticanAttentionMastAdapter myaAdapter;
    /**
     * Static index read when the cancel broadcast arrives; this class never writes it, so it picks
     * the entry to unfollow from whatever value it holds.
     */
    public static int pos = 0;

    // 是否已经读取了
    private boolean is_first = true;
    /**
     * True while a page request is in flight; onLoadMore ignores pulls until onLoadComplete sets
     * it back to false.
     */
    private boolean is_getmore = false;
    /**
     * Last page loaded; fillData resets it to 1 and each non-empty load-more adds 1.
     */
    private int page = 1;// 页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_my_attention_setting);
	ButterKnife.bind(this);
	init();
	fillData();
	IntentFilter mFilter1 = new IntentFilter();
	mFilter1.addAction("com.task.cancelattention");
	// Registered here and unregistered in onDestroy, so cancel broadcasts are handled for the
	// activity's whole lifetime.
	registerReceiver(cancelattention, mFilter1);
    }

    private void init() {
	leftback = (LinearLayout) findViewById(R.id.leftbt);
	leftback.setOnClickListener(this);
	btn_add = (LinearLayout) findViewById(R.id.img_add);
	btn_add.setOnClickListener(this);

	mylistview = (XListView) findViewById(R.id.my_attention_list);

	mylistview.setPullLoadEnable(true);
	// Only pull-up loading is active, which is why onRefresh just stops the indicators.
	mylistview.setPullRefreshEnable(false);

	mylistview.setXListViewListener(this);

    }

    @Override
    public void onResume() {
	super.onResume();
	MobclickAgent.onResume(MyattentionSetting.this);
	// onCreate has already called fillData, so the first resume only clears is_first; every later
	// resume reloads from page 1.
	if (!is_first) {
	    fillData();
	} else {
	    is_first = false;
	}
    }

    private void onloadmore() {
	is_getmore = true;
	// Asks for page+1 without changing page, which advances only when that page has items.
	// Example: with page 1 loaded, a pull asks for page 2; if it returns 3 items they are appended
	// and page becomes 2. An empty or failed page 2 is requested again on the next pull.
	ApiService.getHttpService().getDieticansByUserId(page + 1, 10,
		new Callback<List<DieticanDetailVo>>() {

		    @Override
		    public void success(List<DieticanDetailVo> dieticanDetailVos,
			    Response response) {
			if (!dieticanDetailVos.isEmpty()) {
			    myattentionlist.addAll(dieticanDetailVos);
			    myaAdapter.notifyDataSetChanged();
			    page += 1;
			}
			onLoadComplete();
		    }

		    @Override
		    public void failure(RetrofitError retrofitError) {
			Toast.makeText(MyattentionSetting.this, Constants.error,
				Toast.LENGTH_SHORT).show();
			onLoadComplete();
		    }
		});
    }

    private void fillData() {
	page = 1;
	is_getmore = true;
	ApiService.getHttpService().getDieticansByUserId(page, 10,
		new Callback<List<DieticanDetailVo>>() {

		    @Override
		    public void success(List<DieticanDetailVo> dieticanDetailVos,
			    Response response) {
			// An empty first page leaves any earlier list and adapter in place.
			if (!dieticanDetailVos.isEmpty()) {
			    // The returned list becomes the adapter's backing list, so later addAll and remove
			    // calls on myattentionlist appear after notifyDataSetChanged.
			    myattentionlist = dieticanDetailVos;
			    myaAdapter = new DieticanAttentionMastAdapter(
				    MyattentionSetting.this, myattentionlist);
			    mylistview.setAdapter(myaAdapter);
			}
			onLoadComplete();
		    }

		    @Override
		    public void failure(RetrofitError retrofitError) {
			Toast.makeText(MyattentionSetting.this, Constants.error,
				Toast.LENGTH_SHORT).show();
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
	case R.id.img_add: {
	    Intent intent = new Intent(MyattentionSetting.this,
		    DieticanSearchLastActivity.class);
	    intent.putExtra("editkey", "");
	    startActivity(intent);
	}
	    break;
	}
    }

    private void cancelattention(final int position) {
	// The position is used both to look up the dietican ID now and to remove that entry after the
	// reply, so the entry is removed only when the server returns code 0. A failed call leaves the
	// list unchanged.
	ApiService.getHttpService().userCancleAttentionDietican(
		myattentionlist.get(position).getDieticanId(),
		new Callback<SmsVo>() {

		    @Override
		    public void success(SmsVo smsVo, Response response) {
			if (smsVo.getCode() == 0) {
			    Intent intent = new Intent();
			    intent.setAction("com.task.recevierefresh");
			    sendBroadcast(intent);
			    myattentionlist.remove(position);
			    myaAdapter.notifyDataSetChanged();

			}
		    }

		    @Override
		    public void failure(RetrofitError retrofitError) {
		    }
		});
    }

    /**
     * 取消关注
     */
    private BroadcastReceiver cancelattention = new BroadcastReceiver() {

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals("com.task.cancelattention")) {
		cancelattention(pos);
	    }
	}
    };

    @Override
    protected void onDestroy() {
	super.onDestroy();
	unregisterReceiver(cancelattention);
    }

    @Override
    public void onRefresh() {
	// Pull-to-refresh is switched off in init, so this only resets the list's state.
	onLoadComplete();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
	if (!is_getmore) {
	    onloadmore();
	}
    }

    /**
     * Runs after every request, whether it succeeds or fails, so is_getmore always returns to
     * false and the next pull can load.
     */
    private void onLoadComplete() {
	mylistview.stopRefresh();
	mylistview.stopLoadMore();

	mylistview.setRefreshTime("已经是最新数据了！");
	is_getmore = false;
    }

}
