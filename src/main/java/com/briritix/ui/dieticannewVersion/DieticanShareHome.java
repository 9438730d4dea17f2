/*
 * Shows dietitian posts in two tabs, a newest feed and a followed feed, each in its own
 * pull-to-refresh list. onCreate builds the views and calls getdata, which loads the first page
 * for the tab chosen by type ("1" or "2"). Pulling down runs getdata again, and pulling up runs
 * loadmore, which pages from the time of the last item shown. is_getmore is set before each
 * request and cleared in onLoadComplete, so refresh and load-more don't overlap. onResume switches
 * to the followed tab when the user logged in after tapping it.
 */
package com.briritix.ui.dieticannewVersion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanHealthShareAdapter;
import com.briritix.adapter.DieticanMyAttentionAdapter;
import com.briritix.adapter.DieticanSearchResultThreeAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieSearchVo;
import com.briritix.attentionVo.DieticanMsgCommentVo;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;
import com.briritix.ui.dietican.DieticanSearchLastActivity;
import com.briritix.ui.dietican.MyattentionSetting;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.util.NoScrollListview;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One instance handles every click through onClick, and the refresh and load-more callbacks of
 * both XListViews.
 */
public class DieticanShareHome extends Activity implements View.OnClickListener,XListView.IXListViewListener{
	private LinearLayout leftbt;
	private TextView title;
	private LinearLayout my_attention;
	private RelativeLayout has_attention;// 已经关注
	private LinearLayout no_attention;
	private TextView tx_setting;// 关注设置
	private XListView dietican_myattention_listview;
	/**
	 * Followed-feed items, kept only when msgType is non-null and non-empty. A comment send reads
	 * the item at index posion here.
	 */
	private List<DieticanMsgDetailVo> list=new ArrayList<DieticanMsgDetailVo>();
	/**
	 * The comment box views are public static, so code outside this activity can reach them.
	 */
	public static TextView hide_input;// 隐藏键盘
	public static RelativeLayout re_comment_send;// 评论框
	public static EditText content_edit;// 评论编辑框
	public static TextView content_text_send;// 评论按钮
	/**
	 * True from the start of a request until onLoadComplete runs. On the first newest-feed load
	 * two requests run, and whichever finishes first clears the flag.
	 */
	private boolean is_getmore=false; //是否已经在请求数据了
	/**
	 * Blocks a second comment send while one is still in flight.
	 */
	private boolean is_comment=false;
	/**
	 * Index into list, not listshare, of the post that receives the next comment.
	 */
	public static int posion=0;//评论时所点击的数据位置
	private DieticanMyAttentionAdapter adapter;
	/**
	 * Makes the first getdata call on the newest tab also fetch the followed feed, and only when
	 * the user is logged in.
	 */
	private boolean is_first=true;//进入后是否为第一次进入
	//推荐的
	DieSearchVo inputVo=new DieSearchVo();
	List<DieticanDetailVo> listrecommend = new ArrayList<DieticanDetailVo>();// 查询结果
	private DieticanSearchResultThreeAdapter adapterresult;
	private NoScrollListview myAttentionListview;
	private RelativeLayout layoutMoreDoctor;// 搜索更多医生
	//切换的
	private RelativeLayout now_ask;// 最新动态
	private RelativeLayout his_ask;// 我的关注
	private TextView now_ask_text,his_ask_text;
	private TextView now_ask_line,his_ask_line;
	/**
	 * "1" selects the newest feed and "2" the followed feed. getdata and loadmore branch on this
	 * value.
	 */
	private String type="1";
	private DieticanHealthShareAdapter adaptershare;
	private List<DieticanMsgDetailVo> listshare=new ArrayList<DieticanMsgDetailVo>();
	private XListView dietican_health_share_listview;
	/**
	 * Set when the followed tab is tapped while logged out. It is cleared only by a tab click, so
	 * each onResume while it is true and the user is logged in fetches the followed feed again.
	 */
	private boolean is_change=false;//是否改变所点击的内容
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// closeImm needs content_edit and re_comment_send, so initView must run first. It also
		// starts the comment box hidden. getdata comes last because its callbacks set adapters on
		// the lists.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dietican_newhealthsharehome);
		initView();
		closeImm();
		getdata();
	}
	/**
	 * Both XListViews use this activity as their listener, so onRefresh and onLoadMore fire the
	 * same way from either list, and type decides which feed is fetched.
	 */
	private void initView() {
		layoutMoreDoctor = (RelativeLayout) findViewById(R.id.layout_more_doctor);
		myAttentionListview = (NoScrollListview) findViewById(R.id.my_attention_listview);
		layoutMoreDoctor.setOnClickListener(this);
		my_attention=(LinearLayout) findViewById(R.id.my_attention);
		dietican_health_share_listview=(XListView) findViewById(R.id.dietican_health_share_listview);
		has_attention=(RelativeLayout) findViewById(R.id.has_attention);
		no_attention=(LinearLayout) findViewById(R.id.no_attention);
		// 评论框
		re_comment_send = (RelativeLayout) findViewById(R.id.re_comment_send);
		content_text_send = (TextView) findViewById(R.id.content_text_send);
		hide_input = (TextView) findViewById(R.id.hide_input);
		content_edit = (EditText) findViewById(R.id.content_edit);
		content_text_send.setOnClickListener(this);
		hide_input.setOnClickListener(this);
		// The title id comes from a different R class than the rest of the views.
		title=(TextView) findViewById(com.cjj.R.id.title);
		leftbt=(LinearLayout) findViewById(R.id.leftbt);
		tx_setting=(TextView) findViewById(R.id.tx_setting);
		tx_setting.setOnClickListener(this);
		dietican_myattention_listview=(XListView) findViewById(R.id.dietican_myattention_listview);
		dietican_myattention_listview.setPullLoadEnable(true);
		dietican_myattention_listview.setPullRefreshEnable(true);
		dietican_myattention_listview.setXListViewListener(this);
		dietican_health_share_listview.setPullLoadEnable(true);
		dietican_health_share_listview.setPullRefreshEnable(true);
		dietican_health_share_listview.setXListViewListener(this);
		leftbt.setOnClickListener(this);
		now_ask=(RelativeLayout) findViewById(R.id.now_ask);
		his_ask=(RelativeLayout) findViewById(R.id.his_ask);
		now_ask_text=(TextView) findViewById(R.id.now_ask_text);
		his_ask_text=(TextView) findViewById(R.id.his_ask_text);
		now_ask_line=(TextView) findViewById(R.id.now_ask_line);
		his_ask_line=(TextView) findViewById(R.id.his_ask_line);
		now_ask.setOnClickListener(this);
		his_ask.setOnClickListener(this);
	}
	/**
	 * Fetches the first page with a null cursor and a page size of 10. Items with a null or empty
	 * msgType are dropped, so a full page of 10 may show fewer rows.
	 */
	private void getdata() {
		is_getmore=true;
		if (type.equals("1")) {// 最新动态
			ApiService.getHttpService().getNewestDynamic(null, 10, new Callback<List<DieticanMsgDetailVo>>() {
				@Override
				public void success(List<DieticanMsgDetailVo> msgList, Response response) {
					// Cleared even when the response is empty. A new adapter is built on each
					// refresh, so the list then shows nothing.
					listshare.clear();
					if(msgList!=null && msgList.size()>0)
					{
						for(int i=0;i<msgList.size();i++)
						{
							if(msgList.get(i).getMsgType()!=null && !msgList.get(i).getMsgType().equals("")){
								listshare.add(msgList.get(i));
							}

						}
					}
						adaptershare = new DieticanHealthShareAdapter(DieticanShareHome.this, listshare);
						dietican_health_share_listview.setAdapter(adaptershare);
					onLoadComplete();
				}
				@Override
				public void failure(RetrofitError retrofitError) {
					onLoadComplete();
				}
			});
			if (is_first && User.islogin(this)) {// 第一次进入时加载关注列表
				is_first = false;
				ApiService.getHttpService().userGetDieDynamicList(null,10, new Callback<List<DieticanMsgDetailVo>>() {
					@Override
					public void success(List<DieticanMsgDetailVo> msgVos, Response response) {
						// An empty result shows the no_attention panel. The tx_setting click later
						// reads that panel's visibility to decide whether the user follows anyone.
						if (msgVos.isEmpty()) {
							no_attention.setVisibility(View.VISIBLE);
							has_attention.setVisibility(View.GONE);
						} else {
							no_attention.setVisibility(View.GONE);
							has_attention.setVisibility(View.VISIBLE);
							list.clear();
							for(int i=0;i<msgVos.size();i++){
								if(msgVos.get(i).getMsgType()!=null && !msgVos.get(i).getMsgType().equals("")){
									list.add(msgVos.get(i));
								}
							}
							adapter = new DieticanMyAttentionAdapter(DieticanShareHome.this,list);
							dietican_myattention_listview.setAdapter(adapter);
						}
						onLoadComplete();
					}
					@Override
					public void failure(RetrofitError retrofitError) {
						onLoadComplete();

					}
				});
			}
		}else if(type.equals("2")){
			ApiService.getHttpService().userGetDieDynamicList(null,10, new Callback<List<DieticanMsgDetailVo>>() {
				@Override
				public void success(List<DieticanMsgDetailVo> msgVos, Response response) {
					if (msgVos.isEmpty()) {
						no_attention.setVisibility(View.VISIBLE);
						has_attention.setVisibility(View.GONE);
					} else {
						no_attention.setVisibility(View.GONE);
						has_attention.setVisibility(View.VISIBLE);
							list.clear();
						for(int i=0;i<msgVos.size();i++){
							if(msgVos.get(i).getMsgType()!=null && !msgVos.get(i).getMsgType().equals("")){
								list.add(msgVos.get(i));
							}
						}
							adapter = new DieticanMyAttentionAdapter(DieticanShareHome.this,list);
							dietican_myattention_listview.setAdapter(adapter);
					}
					onLoadComplete();
				}
				@Override
				public void failure(RetrofitError retrofitError) {
					onLoadComplete();

				}
			});
		}

	}
	/**
	 * Requests the next 10 items older than the last one shown. When the current tab's list is
	 * empty, only the footers are stopped.
	 */
	private void loadmore(){
		is_getmore=true;
		// Stops here when there is no last item whose time could serve as the cursor, since
		// get(size()-1) would throw on an empty list.
		if ((type.equals("1") ? listshare : list).isEmpty()) {
			onLoadComplete();
			return;
		}
		if (type.equals("1")) {// 最新动态
			// The cursor is the time of the last item shown. With 10 items, that is
			// listshare.get(9).getTime(). New items are appended in order below the existing ones.
			ApiService.getHttpService().getNewestDynamic(listshare.get(listshare.size()-1).getTime(), 10, new Callback<List<DieticanMsgDetailVo>>() {
				@Override
				public void success(List<DieticanMsgDetailVo> msgList, Response response) {
					if(msgList.size()>0)
					{
						if(msgList!=null && msgList.size()>0)
						{
							for(int i=0;i<msgList.size();i++)
							{
								if(msgList.get(i).getMsgType()!=null && !msgList.get(i).getMsgType().equals("")){
									listshare.add(msgList.get(i));
								}

							}
						}
						// adaptershare already exists here, because listshare is non-empty only
						// after a getdata success, which builds that adapter.
						adaptershare.notifyDataSetChanged();
					}
					onLoadComplete();
				}

				@Override
				public void failure(RetrofitError retrofitError) {
					onLoadComplete();
				}
			});
		}else if(type.equals("2")) {
			// Pages the followed feed from the time of list's last item. New items are appended to
			// list.
			ApiService.getHttpService().userGetDieDynamicList(list.get(list.size()-1).getTime(),10, new Callback<List<DieticanMsgDetailVo>>() {
				@Override
				public void success(List<DieticanMsgDetailVo> msgVos, Response response) {
					if (msgVos.size() > 0) {
						for (int i = 0; i < msgVos.size(); i++) {
							if(msgVos.get(i).getMsgType()!=null && !msgVos.get(i).getMsgType().equals("")){
								list.add(msgVos.get(i));
							}
						}
						// adapter is set wherever list gets filled, in getdata or onResume, so the
						// non-empty guard above makes it available here.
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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking, ended in onPause.
		MobclickAgent.onPageStart("zimeitishare");
		MobclickAgent.onResume(this);

		// Runs on return from the login screen opened by the followed tab. It moves the tab
		// highlight and list visibility by hand, the same way a logged-in tap on that tab does.
		if(is_change && User.islogin(this)){//未登录时点击我的关注后登录成功
			type="2";
			his_ask_line.setVisibility(View.VISIBLE);
			his_ask_text.setTextColor(getResources().getColor(R.color.alahgreen));
			now_ask_line.setVisibility(View.GONE);
			now_ask_text.setTextColor(getResources().getColor(R.color.hometext));
			dietican_health_share_listview.setVisibility(View.GONE);
			my_attention.setVisibility(View.VISIBLE);
			// Loads the followed feed directly rather than through getdata, so is_getmore is not
			// set for this request, although onLoadComplete still clears it.
			ApiService.getHttpService().userGetDieDynamicList(null,10, new Callback<List<DieticanMsgDetailVo>>() {
				@Override
				public void success(List<DieticanMsgDetailVo> msgVos, Response response) {
					if (msgVos.isEmpty()) {
						no_attention.setVisibility(View.VISIBLE);
						has_attention.setVisibility(View.GONE);
					} else {
						no_attention.setVisibility(View.GONE);
						has_attention.setVisibility(View.VISIBLE);
						list.clear();
						for(int i=0;i<msgVos.size();i++){
							if(msgVos.get(i).getMsgType()!=null && !msgVos.get(i).getMsgType().equals("")){
								list.add(msgVos.get(i));
							}
						}
						adapter = new DieticanMyAttentionAdapter(DieticanShareHome.this,list);
						dietican_myattention_listview.setAdapter(adapter);
					}
					onLoadComplete();
				}
				@Override
				public void failure(RetrofitError retrofitError) {
					onLoadComplete();

				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("zimeitishare");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		// A tab switch only changes type and visibility. The list keeps what it last loaded until
		// the user pulls to refresh.
		case R.id.now_ask://最新动态
			is_change = false;
			type="1";
			now_ask_line.setVisibility(View.VISIBLE);
           now_ask_text.setTextColor(getResources().getColor(R.color.alahgreen));
			his_ask_line.setVisibility(View.GONE);
			his_ask_text.setTextColor(getResources().getColor(R.color.hometext));
			dietican_health_share_listview.setVisibility(View.VISIBLE);
			my_attention.setVisibility(View.GONE);
			break;
		case R.id.his_ask://我的关注
			if (!User.islogin(this)){
				// Ignores the tap when User.isFastDoubleClick reports a quick repeat, so the login
				// screen is opened once.
				if (User.isFastDoubleClick()) {
					break;
				}
				// Remembers the tap so onResume can open the followed tab after a successful
				// login.
				is_change = true;
				Intent mIntent1 = new Intent(this, LoginActivityNew.class);
				mIntent1.putExtra("type", "1");
				startActivity(mIntent1);
				return;
			}else{
			is_change = false;
			type="2";
			his_ask_line.setVisibility(View.VISIBLE);
          his_ask_text.setTextColor(getResources().getColor(R.color.alahgreen));
			now_ask_line.setVisibility(View.GONE);
            now_ask_text.setTextColor(getResources().getColor(R.color.hometext));
			dietican_health_share_listview.setVisibility(View.GONE);
			my_attention.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.layout_more_doctor:// 去关注更多医生
			Intent intentmoredoctor = new Intent(DieticanShareHome.this,
					DieticanSearchLastActivity.class);
			// An empty key opens the search screen with no search term.
			intentmoredoctor.putExtra("editkey", "");
			startActivity(intentmoredoctor);
			break;

		case R.id.tx_setting:// 关注设置
			if (!User.islogin(this)){
				Intent mIntent1 = new Intent(DieticanShareHome.this, LoginActivityNew.class);
				mIntent1.putExtra("type", "1");
				startActivity(mIntent1);
			}else if(no_attention.getVisibility()==View.VISIBLE){
				Toast.makeText(DieticanShareHome.this, "没有关注人员！", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(DieticanShareHome.this,MyattentionSetting.class);
				startActivity(intent);
			}
			break;


		case R.id.content_text_send:// 评论发送
			// Sends only non-empty text and only when no other send is pending. The target post is
			// list.get(posion), taken from the followed feed.
			if (!content_edit.getText().toString().equals("") && !is_comment) {
				MobclickAgent.onEvent(this, "2_0_pinglun");
				is_comment = true;
				DieticanMsgCommentVo dieticanMsgCommentVo=new DieticanMsgCommentVo();
				dieticanMsgCommentVo.setDieticanMsgId(list.get(posion).getDieticanMsgId());
				dieticanMsgCommentVo.setCommentContent(content_edit.getText().toString());
				ApiService.getHttpService().userCommentDieticanDynamic(dieticanMsgCommentVo, new Callback<DieticanMsgCommentVo>() {
					@Override
					public void success(DieticanMsgCommentVo smsVo, Response response) {
						if(smsVo!=null){
							content_edit.setText("");
							// The returned comment is added to that post's own comment list, so
							// the row updates without a reload.
							list.get(posion).getComments().add(smsVo);
							adapter.notifyDataSetChanged();
							closeImm();
							is_comment=false;
						}
					}
					@Override
					public void failure(RetrofitError retrofitError) {
						closeImm();
						is_comment=false;
					}
				});
			}
			break;
		case R.id.hide_input:
			closeImm();
			break;
		default:
			break;
		}
	}
	/**
	 * Hides the keyboard from content_edit's window, then hides both the comment box and the
	 * hide_input overlay.
	 */
	private void closeImm() {
		// 关闭输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(content_edit.getWindowToken(), 0);
		// 不显示评论框
		re_comment_send.setVisibility(View.GONE);
		hide_input.setVisibility(View.GONE);
	}
	@Override
	public void onRefresh() {
		// Ignored while a request is running, so repeated pulls don't issue duplicate loads.
		if (!is_getmore) {
			getdata();
		}
	}
	@Override
	public void onLoadMore() {
		// Same guard as onRefresh. This stops loadmore from appending one page twice.
		if (!is_getmore) {
			loadmore();
		}
	}
	//停止刷新，销毁footer
	private void onLoadComplete() {
		// Stops the header and footer on both lists, whichever list started the request, then
		// clears is_getmore so the next pull can run.
		dietican_myattention_listview.stopRefresh();
		dietican_myattention_listview.stopLoadMore();
		dietican_myattention_listview.setRefreshTime("已经是最新数据了！");
		dietican_health_share_listview.stopRefresh();
		dietican_health_share_listview.stopLoadMore();
		dietican_health_share_listview.setRefreshTime("已经是最新数据了！");
		is_getmore=false;
	}
}
