/*
 * Shows one family member's profile and their feed of dynamics in a pull-to-refresh XListView,
 * backed by familyDynamicList and FamilyDynamicListAdapter. Intent extras read in onCreate decide
 * how the screen is set up: type selects the layout variant, pos is the member id sent to
 * ApiService, and call is the title. onResume triggers refrashData, which reloads page 1;
 * onLoadMore calls reLoadData, which appends the next page. Both build the same three-row-per-item
 * layout. Several flags (is_refrsh, updatae_nick, is_eighteen, is_getmore) carry state between
 * clicks, returns from child activities and onResume, so the order of these callbacks matters.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.DynamicVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;
import com.briritix.selfdefinedview.XListView.IXListViewListener;
import com.briritix.ui.adapter.FamilyDynamicListAdapter;
import com.briritix.ui.adapter.FamilyDynamicListAdapter.DynamicListVo;
import com.briritix.ui.view.UserRoundImageView;
import com.briritix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员详情
 */
public class FamilyMemberDetailNewThree extends Activity implements
		IXListViewListener, OnClickListener {

	private XListView mListView;
	private LinearLayout hasreport, noreport;
	FamilyDynamicListAdapter familyDynamicListAdapter;
	List<DynamicListVo> familyDynamicList = new ArrayList<DynamicListVo>();
	/**
	 * Last page successfully loaded; reLoadData asks for page + 1 and only advances this when that
	 * page returns items.
	 */
	private int page = 1;
	private Bitmap image = null;
	private int mWidth = 960;
	private int mweight = 100;
	/**
	 * Guard that lets only one load-more request run at a time; onLoadMore clears it and
	 * onLoadComplete sets it back.
	 */
	private boolean is_getmore = true;
	public static final int REQUSET = 1;
	private String pos;// 用于标记用户唯一id
	public static Integer del_posion = -1;
	/**
	 * Static, so it is shared by every instance; the avatar click only opens the profile while it
	 * is false, and the add buttons set it back to false.
	 */
	public static boolean is_open = false;
	private LinearLayout leftbt, rightbt;
	private UserRoundImageView family_member_detail_img;
	private LinearLayout addpic, addreport;
	private TextView line;
	String filepath = "";
	/**
	 * Starts true, so the first onResume after onCreate performs the initial page-1 load.
	 */
	private boolean is_refrsh = true;//为false时onResume不刷新列表
	public static String call = "";//备注
	public static String type = "";//用于标记是普通成员还是健康家庭成员
	private String urlimage = "";//用于存放备注（健康）URL图
	/**
	 * When true, each onResume re-applies the title and, for type "2", re-queries isEighteen; only
	 * the rightbt, addpic and addreport clicks reset it.
	 */
	private boolean updatae_nick = false;//用于是否从基本信息回来刷新标签
	/**
	 * Set when isEighteen returns code 0; it hides addreport and blocks the addreport click.
	 */
	private boolean is_eighteen = false;//判断18岁以上
	private TextView title;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_new_detailthree);

		Intent intent = getIntent();
		// The extras must be read before initView, because initView reads type and call straight
		// away.
		type=intent.getStringExtra("type");
		pos = intent.getStringExtra("pos");
		call = intent.getStringExtra("call");
		
		initView();
	}
	/**
	 * 初始化数据
	 */
	private void initView() {
		line = (TextView) findViewById(R.id.line);//分割线
		mListView = (XListView) findViewById(R.id.xListView);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);
		hasreport = (LinearLayout) findViewById(R.id.hasreport);
		noreport = (LinearLayout) findViewById(R.id.noreport);
		family_member_detail_img = (UserRoundImageView) findViewById(R.id.family_member_detail_img);
		addpic = (LinearLayout) findViewById(R.id.addpic);
		addreport = (LinearLayout) findViewById(R.id.addreport);
		title = (TextView) findViewById(com.cjj.R.id.title);

		familyDynamicListAdapter = new FamilyDynamicListAdapter(this,
				familyDynamicList);

		mListView.setAdapter(familyDynamicListAdapter);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);

		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		addpic.setOnClickListener(this);
		addreport.setOnClickListener(this);
		noreport.setOnClickListener(this);
		
		title.setText(call);
		
		System.out.println("---:"+type);
		// Type "2" only loads the avatar. Type "3" also hides addpic, addreport and the divider.
		// For any other type the avatar is left at the layout default.
		if(type.equals("2")){
			urlimage = getIntent().getStringExtra("urlimage");
			if (StringUtil.isNotNull(urlimage)) {
				
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl + "index/processDownload?file="
								+ urlimage, family_member_detail_img);
			}
		}else if(type.equals("3")){
			urlimage = getIntent().getStringExtra("urlimage");
			addpic.setVisibility(View.GONE);//普通好友无添加
			addreport.setVisibility(View.GONE);//普通好友无制定方案
			line.setVisibility(View.GONE);//隐藏分割线
			if (StringUtil.isNotNull(urlimage)) {

			ImageLoader.getInstance().displayImage(
					ApiService.serverUrl + "index/processDownload?file="
							+ urlimage, family_member_detail_img);
			
			}
		}
		
		//显示18岁没有制定方案
		new WinAsyncTask<Object, Integer, SmsVo>(){

			// Asks the server for this member's isEighteen status once at setup; onResume repeats
			// the request for type "2" when updatae_nick is set.
			@Override
			protected SmsVo doInBackgroundTask(Object... params)
					throws Exception {
				return ApiService.getHttpService().isEighteen(Integer.valueOf(pos));
			}
		@Override
		protected void onPostExecuted(SmsVo result) {
			if (result != null) {
				// Code 0 hides addreport. Any other code shows it, except for type "3", where it
				// stays hidden. A null result only shows a toast and leaves visibility unchanged.
				if(result.getCode()==0){
					is_eighteen = true;
					addreport.setVisibility(View.GONE);
				}else if(!type.equals("3")){
					addreport.setVisibility(View.VISIBLE);
				}
				
			}else{
				Toast.makeText(FamilyMemberDetailNewThree.this,
						"网络错误", Toast.LENGTH_SHORT).show();
			}
		
		}
	}.execute();
		//点击头像查看基本信息
		family_member_detail_img
		.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				System.out.println("----:"+is_open);
				// The two type branches are identical. Each opens ProfileBaseInfoActivity with
				// request code REQUSET and sets updatae_nick, so the title is re-applied when the
				// user returns.
				if(is_open==false){
					if (type.equals("2")) {

					// 头像可点击
					updatae_nick = true;
					Intent intent = new Intent(
							FamilyMemberDetailNewThree.this,
							ProfileBaseInfoActivity.class);

					intent.putExtra("health", type);
					intent.putExtra("pos",Integer.valueOf(pos));
					intent.putExtra("callName", call+"的基本信息");
					startActivityForResult(intent, REQUSET);
				} else if (type.equals("3")) {
					// 头像可点击
					updatae_nick = true;
					Intent intent = new Intent(
							FamilyMemberDetailNewThree.this,
							ProfileBaseInfoActivity.class);

					intent.putExtra("health", type);
					intent.putExtra("pos",Integer.valueOf(pos));
					intent.putExtra("callName", call+"的基本信息");
					startActivityForResult(intent, REQUSET);
				}
				}
			}

		});
		// 为了判断是否销毁主页
		IntentFilter mFilter1 = new IntentFilter();
		// Any broadcast with this action closes the screen; the receiver is registered here and
		// unregistered in onDestroy.
		mFilter1.addAction("com.task.finishreceive");
		registerReceiver(finishreceive, mFilter1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishreceive);
	}

	private BroadcastReceiver finishreceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.task.finishreceive")) {
				finish();
			}
		}
	};

	/**
	 * 加载更多
	 */
	private void reLoadData() {



			new WinAsyncTask<Object, Integer, List<DynamicVo>>() {

				@Override
				protected List<DynamicVo> doInBackgroundTask(Object... params)
						throws Exception {

					// Requests the page after the last one loaded, so a failed or empty page
					// leaves page unchanged and the next pull asks for it again.
					return ApiService.getHttpService().getDynamics(
							Integer.valueOf(pos), page + 1);
				}

				@Override
				protected void onPostExecuted(List<DynamicVo> result) {
					
					int listCount = result.size(); 
					
					if(!result.isEmpty()&&result.size()!=0){
						page++;
					}else{
						Toast.makeText(FamilyMemberDetailNewThree.this, "已经是最新数据了", Toast.LENGTH_SHORT).show();
					}
					// Each item whose dynamic type id is not 2 or 3 adds three rows: a type 21 row
					// holding the time, the content row, and a type 22 row holding the source. For
					// example, 4 results with one type-3 item add 9 rows.
					for (int i = 0; i < listCount; i++) {
						DynamicListVo vo = new DynamicListVo();// 普通分享
						DynamicListVo vo1 = new DynamicListVo();
						vo1.setType(21); 
						DynamicListVo resource = new DynamicListVo();
						resource.setType(22); 
						DynamicVo resultVo = result.get(i);

						if (resultVo.getDynamicTypeId() == 2
								|| resultVo.getDynamicTypeId() == 3) {
							

						} else {
							vo.setType(resultVo.getDynamicTypeId());
							vo.setAvata(resultVo.getHeadImg());
							// Type 4 uses content as the message. Type 5 uses content as the
							// message and description as the detail. Every other type swaps them,
							// using description as the message and content as the detail.
							if (resultVo.getDynamicTypeId() == 4) {
								vo.setMsg(resultVo.getContent());

							} else if (resultVo.getDynamicTypeId() == 5) {
								vo.setMsg(resultVo.getContent());
								vo.setDetailData(resultVo.getDescription());

							} else { // 普通动态
								vo.setMsg(resultVo.getDescription());
								vo.setDetailData(resultVo.getContent());
								
							}
							vo.setResourceId(resultVo.getResourceId());
							vo.setHealthId(resultVo.getHealthId());
							vo.setDynamicId(resultVo.getDynamicId());
							vo.setName(resultVo.getName());
							vo.setState("正常");
							vo.setTime(resultVo.getTime());
							vo1.setTime(resultVo.getTime());
							
							resource.setSource(resultVo.getSource());
							vo.setPosition(resultVo.getPos());
							
							familyDynamicList.add(vo1);
							familyDynamicList.add(vo);
							familyDynamicList.add(resource);
						}
					}

					// Switches between the feed container and the empty placeholder, based on the
					// whole accumulated list rather than this page.
					if (!familyDynamicList.isEmpty()&&familyDynamicList.size()!=0) {
						noreport.setVisibility(View.GONE);
						hasreport.setVisibility(View.VISIBLE);
						
					} else {
						noreport.setVisibility(View.VISIBLE);
						hasreport.setVisibility(View.GONE);
						if(is_eighteen){
							
						}
					}
					// Re-hides the buttons for type "3", because the isEighteen callback may have
					// finished after the setup code ran.
					if(type.equals("3")){
						addreport.setVisibility(View.GONE);
						addpic.setVisibility(View.GONE);
					}
					familyDynamicListAdapter.notifyDataSetChanged();
					// Stops both list indicators and re-arms is_getmore, allowing the next
					// load-more.
					onLoadComplete();
				}
			}.execute();
		
	}

	/**
	 * 下拉刷新数据
	 */
	public void refrashData() {
		// Resets paging before the request, so a later load-more continues from page 2.
		page = 1;
		System.out.println("pos____:" + pos + "---:" + page);
		
			new WinAsyncTask<Object, Integer, List<DynamicVo>>() {
				@Override
				protected List<DynamicVo> doInBackgroundTask(Object... params)
						throws Exception {
					return ApiService.getHttpService().getDynamics(
							Integer.valueOf(pos), page);
				}

				@Override
				protected void onPostExecuted(List<DynamicVo> result) {
					// The list is cleared only when the response arrives, so the old rows stay
					// visible while the request runs.
					familyDynamicList.clear();
					
					int listCount = result.size();
					// Builds rows with the same three-row mapping and type filter as reLoadData;
					// the two must be changed together.
					for (int i = 0; i < listCount; i++) {
						DynamicListVo vo1 = new DynamicListVo();
						vo1.setType(21); 
						DynamicListVo resource = new DynamicListVo();
						resource.setType(22); 
						// 普通文章
						DynamicListVo vo = new DynamicListVo();

						DynamicVo resultVo = result.get(i);
						if (resultVo.getDynamicTypeId() == 2
								|| resultVo.getDynamicTypeId() == 3) {
						} else {
							vo.setType(resultVo.getDynamicTypeId());
							vo.setAvata(resultVo.getHeadImg());
							if (resultVo.getDynamicTypeId() == 4) {
								vo.setMsg(resultVo.getContent());
							} else if (resultVo.getDynamicTypeId() == 5) {
								vo.setMsg(resultVo.getContent());
								vo.setDetailData(resultVo.getDescription());
							} else { 
								vo.setMsg(resultVo.getDescription());
								vo.setDetailData(resultVo.getContent());
							}
							vo.setResourceId(resultVo.getResourceId());
							vo.setHealthId(resultVo.getHealthId());
							vo.setDynamicId(resultVo.getDynamicId());
							vo.setName(resultVo.getName());
							vo.setState("正常");
							vo.setTime(resultVo.getTime());
							vo1.setTime(resultVo.getTime());
							resource.setSource(resultVo.getSource());
							
							vo.setPosition(resultVo.getPos());
							
							familyDynamicList.add(vo1);
							familyDynamicList.add(vo);
							familyDynamicList.add(resource);
						}
					}

					if (!familyDynamicList.isEmpty()&&familyDynamicList.size()!=0) {
						noreport.setVisibility(View.GONE);
						hasreport.setVisibility(View.VISIBLE);
						
					} else {
						noreport.setVisibility(View.VISIBLE);
						hasreport.setVisibility(View.GONE);
						
						if(is_eighteen){
						}
					}
					if(type.equals("3")){
						addreport.setVisibility(View.GONE);
						addpic.setVisibility(View.GONE);
					}
					familyDynamicListAdapter.notifyDataSetChanged();
					onLoadComplete();
				}
			}.execute();
		
	}

	public void onRefresh() {

		refrashData();
	}

	public void onLoadMore() {
		// Drops load-more events that arrive while a previous load has not yet finished.
		if(is_getmore==true){
			is_getmore=!is_getmore;
			reLoadData();
		}
	}

	private void onLoadComplete() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("已经是最新数据了！");
		is_getmore=true;
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;

		// Clearing is_refrsh keeps the list from reloading when the popup closes and onResume runs
		// again.
		case R.id.rightbt:// 去更多设置(非编辑)
			is_refrsh = false;
			updatae_nick = false;
			if (type.equals("2")) {

				Intent intent = new Intent(FamilyMemberDetailNewThree.this,
						SelectDelPopupWindow.class);
				intent.putExtra("type", type);
				startActivityForResult(intent, 2);

			} else if (type.equals("3")) {
				Intent intent = new Intent(FamilyMemberDetailNewThree.this,
						SelectDelPopupWindow.class);
				intent.putExtra("type", type);
				startActivityForResult(intent, 2);
			}

			break;
		case R.id.addpic:// 添加档案

			MobclickAgent.onEvent(FamilyMemberDetailNewThree.this,
					"2_0_shangchuandangan");
			// Re-arming is_refrsh makes onResume reload the feed after the record screen closes,
			// so a newly added record appears.
			is_refrsh = true;
			updatae_nick = false;

			is_open = false;
			Intent intent = new Intent(FamilyMemberDetailNewThree.this,
					FamilyRecordNew.class);
			intent.putExtra("pos", pos);
			intent.putExtra("type", "1");
			startActivity(intent);

			break;

		case R.id.addreport:// 指定方案
			
			MobclickAgent.onEvent(FamilyMemberDetailNewThree.this,
					"2_0_zhidingfangan");
			// Only opens the plan screen when the isEighteen check did not return code 0.
			if(!is_eighteen){
				
				is_refrsh = true;
				updatae_nick = false;
	
				is_open = false;
				Intent intent2 = new Intent(FamilyMemberDetailNewThree.this,
						FamilyHealthyInfoActivityNew.class);
				intent2.putExtra("userId", pos);
				intent2.putExtra("intype", "1");
				intent2.putExtra("call","");
				intent2.putExtra("urlimage", "");
				startActivity(intent2);
			}
			

			break;

		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results that are not RESULT_OK are ignored. Request code REQUSET (1) from the avatar
		// click also falls to default; the title refresh for it happens in onResume instead.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 2://更多列表
				// Prefixes the member id with "5" for type "2" and "6" for type "3". For example,
				// pos "42" becomes "542" or "642".
				if(type.equals("2")){
					Intent mIntent = new Intent(FamilyMemberDetailNewThree.this, SelectDelWindow.class);
					mIntent.putExtra("type", "5"+pos);
					startActivity(mIntent);
				}else if(type.equals("3")){
					Intent mIntent = new Intent(FamilyMemberDetailNewThree.this, SelectDelWindow.class);
					mIntent.putExtra("type", "6"+pos);
					startActivity(mIntent);
				}
				break;
			case 3://修改备注刷新
				refrashData();
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume while is_refrsh is true, which covers the first display and the
		// returns from addpic or addreport.
		if(is_refrsh){
			refrashData();
		}
		
		if(updatae_nick){
			// The title is re-read from the static call field, so a value stored there by another
			// screen shows up here.
			if(!type.equals("1")){
				title.setText(call);
			}
			// Unlike the setup check, this re-check also resets is_eighteen to false on a non-zero
			// code, so addreport can reappear.
			if (type.equals("2")) {
				new WinAsyncTask<Object, Integer, SmsVo>() {

					@Override
					protected SmsVo doInBackgroundTask(Object... params)
							throws Exception {
						return ApiService.getHttpService().isEighteen(
								Integer.valueOf(pos));
					}

					@Override
					protected void onPostExecuted(SmsVo result) {
						if (result != null) {

							if (result.getCode() == 0) {
								is_eighteen = true;
								addreport.setVisibility(View.GONE);

							} else {
								is_eighteen = false;
								addreport.setVisibility(View.VISIBLE);

							}

						} else {
							Toast.makeText(FamilyMemberDetailNewThree.this,
									"网络错误", Toast.LENGTH_SHORT).show();
						}

					}
				}.execute();
			}
			}
		
		
		if(type.equals("2")){
			// Config.familyBitmap is used once and then cleared, so a given bitmap is applied only
			// on the first resume after it is set.
			if (Config.familyBitmap!=null) {
				family_member_detail_img.setImageBitmap(Config.familyBitmap);
				Config.familyBitmap=null;
			}
		}
		
		
		// Paired with MobclickAgent.onPause in onPause so analytics sessions open and close with
		// the screen's visibility.
		MobclickAgent.onResume(FamilyMemberDetailNewThree.this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(FamilyMemberDetailNewThree.this);
	}
}
