/*
 * Shows the user's coupon cards in pages of ten, fetched with the mode string in type, and
 * supports pull-to-refresh and load-more. When type is "list" the screen is view-only. Any other
 * value turns on select mode, where tapping a card toggles it in a working selection map seeded
 * from Pay_Ping.selmap and capped by the question price in Config.dieticanDetailVoask. Save copies
 * the selection back to Pay_Ping.selmap and closes, while back closes without copying. ButterKnife
 * binds the views in onCreate before init runs, because init uses them.
 */
package com.briritix.ui.dieticanPayAsk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.CouponsNewAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.beanv3.V3TicketVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CouponsNew extends Activity implements View.OnClickListener {
	CouponsNewAdapter mAdapter;
	/**
	 * Replaced by each first-page response and appended to by load-more; the item click listener
	 * indexes into whichever list is current.
	 */
	List<V3TicketItemVo> mylist = new ArrayList<V3TicketItemVo>();
	/**
	 * Selected coupons, keyed by id as text, with the card value as text; the adapter gets this
	 * same map so it can mark the selection.
	 */
	private Map<String, String> selmap = new HashMap<String, String>();
	private String type = "list";// list 为查看模式，其他为选择卡券模式
	@Bind(R.id.btn_back)LinearLayout btnBack;
	@Bind(R.id.layout_no_coupon)RelativeLayout layoutNoCoupon;
 	@Bind(R.id.cardlist) ListView cardlist;
 	@Bind(com.cjj.R.id.title)TextView title;
 	@Bind(R.id.save)LinearLayout save;
 	@Bind(R.id.savetext)TextView savetext;
 	@Bind(R.id.refresh)MaterialRefreshLayout materialRefreshLayout;
 	

	/**
	 * Index of the last page loaded; it only advances when a load-more returns items.
	 */
	private int page = 0;
	private int pagesize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);
		ButterKnife.bind(this);
		init();

	}

	private void init() {
		type = getIntent().getStringExtra("type");
		// A missing extra falls back to view mode.
		if (type== null) {type = "list";}
		save.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		if (!type.equals("list")) {
			cardlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					// Tapping a coupon that is already selected removes it.
					if(selmap.containsKey(""+(mylist.get(position).getId()))){
						selmap.remove(""+(mylist.get(position).getId()));
						mAdapter.notifyDataSetChanged();
					}else{
						// Otherwise the values already selected are summed and subtracted from the
						// question price, and the coupon is added only if something is still left
						// to pay. For example, with price 30 and 20 selected, 10 is left, so a 50
						// coupon is still accepted; with 30 selected the remainder is 0 and the
						// toast is shown. The check uses the total before the new coupon, so the
						// sum can pass the price by one coupon.
						Set set = selmap.entrySet();
						double values=0;
						Iterator iter = set.iterator();

						while(iter.hasNext()){
							Map.Entry entry =(Map.Entry)iter.next();
							String key = (String)entry.getKey();
							String value = (String)entry.getValue();
							values+= Double.valueOf(value);
						}
						Double price = Double.valueOf(Config.dieticanDetailVoask.getChargeQusetionPrice())-values;
						if(price>0){
							selmap.put(""+(mylist.get(position).getId()),""+(mylist.get(position).getCardValue()));
							mAdapter.notifyDataSetChanged();
						}else{
							if(price<=0){Toast.makeText(CouponsNew.this ,"所选卡券金额已经超过付款金额！", 0).show();}
						}
					}

				}
			});
		}
		if (type.equals("list")) {this.title.setText("卡券包");save.setVisibility(View.GONE);
		}else{
			//选择卡券模式
			selmap.clear();
			Set<Map.Entry<String, String>> set = Pay_Ping.selmap.entrySet();
			Iterator<Map.Entry<String, String>> iter = set.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String posion = entry.getKey();
				String value = entry.getValue();
				selmap.put(posion, value);
			}
			save.setVisibility(View.VISIBLE);this.title.setText("卡券列表");//标题
		}
 
		// 下拉刷新设置
		materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
		materialRefreshLayout.setIsOverLay(true);
		materialRefreshLayout.setWaveShow(true);
		materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
					@Override
					public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {initData();}
					@Override
					public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {getmoretdata();}
				});
		// 加载数据
		initData();
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// Resets paging, so a pull-to-refresh starts again from the first page.
		page = 0;
		ApiService.getHttpService().getcards( page, pagesize, type,
			new Callback<V3TicketVo>() {
				@Override
				public void success(V3TicketVo v3Ticket, Response response) {
					if (v3Ticket != null && v3Ticket.getContent() != null
							&& v3Ticket.getContent().size() > 0) {
						mylist = v3Ticket.getContent();
						cardlist.setVisibility(View.VISIBLE);
						layoutNoCoupon.setVisibility(View.GONE);
						// A new adapter is made on each refresh, sharing selmap so earlier choices
						// stay marked.
						cardlist.setAdapter(mAdapter = new CouponsNewAdapter(CouponsNew.this,  mylist, selmap, type));
						// Load-more is turned on only when a full first page arrives; 10 matches
						// pagesize, and a shorter page means there is nothing more to fetch.
						if (mylist.size() == 10) {
							materialRefreshLayout.setLoadMore(true);
						}
					} else { // 无卡券，显示空图片
						cardlist.setVisibility(View.GONE);
						layoutNoCoupon.setVisibility(View.VISIBLE);
					}
					materialRefreshLayout.finishRefresh();
				}

				@Override
				public void failure(RetrofitError error) {
					materialRefreshLayout.finishRefresh();
					Toast.makeText(CouponsNew.this, "获取卡券列表失败", 0).show();
				}
			});
	}

	// 上拉加载更多
	private void getmoretdata() {
		// Requests the page after the last one loaded.
		ApiService.getHttpService().getcards(page + 1, pagesize, type,
			new Callback<V3TicketVo>() {
				@Override
				public void success(V3TicketVo v3Ticket, Response response) {
					if (v3Ticket != null) {
						if (v3Ticket.getContent() != null && v3Ticket.getContent().size() != 0) {
							// The page advances only on non-empty content, so an empty or failed
							// response asks for the same page next time.
							page++;
							mylist.addAll(v3Ticket.getContent());
							mAdapter.notifyDataSetChanged();

						}
					}
					// Runs on every success path so the load-more indicator stops.
					materialRefreshLayout.finishRefreshLoadMore();

				}

				@Override
				public void failure(RetrofitError error) {
					materialRefreshLayout.finishRefreshLoadMore();
				}
			});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save:
			// Replaces the shared selection with this screen's working copy, then closes.
			Pay_Ping.selmap.clear();
			Set<Map.Entry<String, String>> set = selmap.entrySet();
			Iterator<Map.Entry<String, String>> iter = set.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String posion = entry.getKey();
				String value = entry.getValue();
				Pay_Ping.selmap.put(posion, value);
			}
			finish();
			break;

		case R.id.btn_back:finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking; the onResume and onPause calls must stay paired.
		MobclickAgent.onResume(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
