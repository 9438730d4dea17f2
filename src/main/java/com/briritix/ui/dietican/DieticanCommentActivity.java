/*
 * Lists comments for the dietitian whose id arrives in the "dieticanId" extra, ten per request, in
 * a pull-to-refresh XListView. A refresh loads page 1 and replaces both the list and the adapter,
 * while load-more asks for the page after page and appends the results. The is_getmore flag is set
 * before each request and cleared in onLoadComplete on success and on failure, so refresh and
 * load-more never overlap.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.CommentActivityAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieticanCommentVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DieticanCommentActivity extends Activity implements
		View.OnClickListener, XListView.IXListViewListener {
	/**
	 * The last page merged into the list: getdata resets it to 1, and onload advances it only
	 * after a non-empty result.
	 */
	private int page = 1;
	private LinearLayout leftbt;
	private XListView conmment_list;
	private CommentActivityAdapter adaptercomment;
	/**
	 * True while a request is in flight; onRefresh and onLoadMore start nothing while it is set.
	 */
	private boolean is_getmore = false;
	private String dieticanId;
	/**
	 * getdata replaces this with the list object returned by the server, so later appends in
	 * onload add to that object.
	 */
	List<DieticanCommentVo> list = new ArrayList<DieticanCommentVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dietican_comment_activity);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		leftbt.setOnClickListener(this);
		conmment_list = (XListView) findViewById(R.id.conmment_list);
		conmment_list.setPullLoadEnable(true);
		conmment_list.setPullRefreshEnable(true);
		conmment_list.setXListViewListener(this);
		dieticanId = getIntent().getStringExtra("dieticanId");
		// The requests parse the id with Integer.valueOf, so it must be a decimal integer string.
		if (dieticanId != null && !dieticanId.equals("")) {
			getdata();
		}
	}

	private void getdata() {
		is_getmore = true;
		page = 1;
		// For example, after a refresh page is 1; a load-more asks for page 2, and if 10 comments
		// come back page becomes 2, so the next load-more asks for page 3.
		ApiService.getHttpService().getDieticanCommentListVo(
				Integer.valueOf(dieticanId), page, 10,
				new Callback<List<DieticanCommentVo>>() {

					@Override
					public void success(List<DieticanCommentVo> dieticanCommentVos,
							Response response) {
						list = dieticanCommentVos;
						adaptercomment = new CommentActivityAdapter(DieticanCommentActivity.this, list);
						conmment_list.setAdapter(adaptercomment);
						onLoadComplete();

					}

					@Override
					public void failure(RetrofitError retrofitError) {
						onLoadComplete();
					}
				});
	}

	private void onload() {
		is_getmore = true;
		ApiService.getHttpService().getDieticanCommentListVo(
				Integer.valueOf(dieticanId), page + 1, 10,
				new Callback<List<DieticanCommentVo>>() {

					@Override
					public void success(List<DieticanCommentVo> dieticanCommentVos,
							Response response) {
						// An empty page leaves page unchanged, so the next load-more asks for the
						// same page number again.
						if (dieticanCommentVos.size() > 0) {
							list.addAll(dieticanCommentVos);
							// The adapter is still null when the initial load failed or never ran;
							// this creates it from the appended list.
							if (adaptercomment == null) {
								adaptercomment = new CommentActivityAdapter(DieticanCommentActivity.this, list);
								conmment_list.setAdapter(adaptercomment);
							}
							adaptercomment.notifyDataSetChanged();
							page = page + 1;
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
		if (!is_getmore) {
			getdata();
		}
	}

	@Override
	public void onLoadMore() {
		if (!is_getmore) {
			onload();
		}
	}

	/**
	 * Both callbacks of both requests end here, which clears the busy flag and stops both list
	 * spinners.
	 */
	private void onLoadComplete() {
		conmment_list.stopRefresh();
		conmment_list.stopLoadMore();
		conmment_list.setRefreshTime("已经是最新数据了！");
		is_getmore = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MobclickAgent onResume and onPause calls are made as a pair, one in each lifecycle
		// method.
		MobclickAgent.onResume(this);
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
		default:
			break;
		}
	}
}
