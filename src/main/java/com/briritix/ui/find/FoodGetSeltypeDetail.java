/*
 * Shows diet recommendations for one age group, filtered by a single selected label and by an
 * optional set of diseases. On creation it reads the group and option from the intent, fetches the
 * label list, preselects the first label and loads page 1 of results through refrashData. The
 * first eight labels go in one four-column grid and any labels after them go in a second grid that
 * the expand button reveals; one tap-handler pattern keeps a single label highlighted across both
 * grids. Reaching the bottom of the scroll view calls reLoadData, which appends the next page, and
 * the is_loadmore and is_have_more flags decide when that may happen. Diseases picked in
 * DataMoreSelDialog return through onActivityResult and trigger a fresh load.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.FoodGetDetailListAdapter;
import com.briritix.adapter.FoodGetSelGrideviewAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.FoodRecommendAgeLabelVo;
import com.briritix.bean.FoodRecommendConditionVo;
import com.briritix.bean.FoodRecommendResultVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.datasel.DataMoreSelDialog;
import com.briritix.util.DialogHelper;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.NoScrollListview;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 根据年龄段跟标签获获取饮食指导详情
 */
public class FoodGetSeltypeDetail extends Activity implements View.OnClickListener {

	/**
	 * Filled from the intent extras; a non-empty ageOption hides the precise-recommendation
	 * button.
	 */
	String ageName = "";// 年龄段
	String ageOption = "";// 年龄段子项

	private ImageView image_bg;
	private LinearLayout leftbt,gridemore;
	private TextView rightbt,tabmoretext,tabmoreimg,more_text,text_top;
	private NoScrollGridView sel_type,sel_typethree;
	private ScrollView scrollview;
	private FoodGetSelGrideviewAdapter foodgetAdapter,foodgetAdapterthree;
	/**
	 * tabesList and lStrings hold the labels from the service; dizease holds the diseases picked
	 * in the dialog and is sent with every list query.
	 */
	private List<String> tabesList = new ArrayList<String>(), lStrings = new ArrayList<String>(), dizease = new ArrayList<String>();
	private ProgressDialog progressDlg;
	/**
	 * The last page loaded; refrashData resets it to 1 and reLoadData raises it only when a
	 * further page returns rows.
	 */
	private int  page = 1;
	/**
	 * The one label currently selected in either grid, sent as the filter for each list query.
	 */
	private String labels = "";
	private NoScrollListview good_get_list;
	private FoodGetDetailListAdapter listadapter;
	private List<FoodRecommendResultVo> lists = new ArrayList<FoodRecommendResultVo>();
	/**
	 * Static so the look screen can read the tapped result; it is set just before that screen
	 * starts.
	 */
	public static FoodRecommendResultVo detail;
	private boolean is_getmore = true;
	private boolean is_open = false;//显示隐藏标签
		/**
		 * threeList holds the first eight labels for the top grid; threemoreList holds those from
		 * index 8 onward and is rebuilt each time the extra grid is expanded.
		 */
		List<String> threeList = new ArrayList<String>();
		List<String> threemoreList = new ArrayList<String>();
		/**
		 * Selection flags shared with the two grid adapters; each tap clears both arrays and marks
		 * only the tapped cell.
		 */
		private boolean[] selitem,selitemthree;//保存标签选择状态
		/**
		 * Reused by both refresh and load-more, and each of them sets every field before it sends
		 * a request.
		 */
		private FoodRecommendConditionVo foodGetSelVo = new FoodRecommendConditionVo(); //获取数据参数实体类
		/**
		 * is_loadmore is true while a next-page request is pending, which blocks further triggers;
		 * is_have_more becomes false after an empty page.
		 */
		private boolean is_loadmore = false;//是否加载更多
		private boolean is_have_more = true;//是否还有更多数据
		private int index = 0;

@Override
public void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	setContentView(R.layout.food_get_seltype_detail);
	
	//获取上一页点击参数
	ageName = getIntent().getStringExtra("ageName");
	ageOption =getIntent().getStringExtra("ageOption");
	
	
	
	initview();
	
	
}

	/**
	 * 初始化布局
	 */
	private void initview() {
		image_bg = (ImageView) findViewById(R.id.image_bg);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		gridemore = (LinearLayout) findViewById(R.id.gridemore);
		rightbt = (TextView) findViewById(R.id.rightbt);
		tabmoretext = (TextView) findViewById(R.id.tabmoretext);
		tabmoreimg = (TextView) findViewById(R.id.tabmoreimg);
		more_text = (TextView) findViewById(R.id.more_text);
		sel_type = (NoScrollGridView) findViewById(R.id.sel_type);
		sel_typethree = (NoScrollGridView) findViewById(R.id.sel_typethree);
		good_get_list = (NoScrollListview) findViewById(R.id.good_get_list);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		// This touch listener drives both the back-to-top button and loading more at the bottom.
		scrollview.setOnTouchListener(new TouchListenerImpl());
		text_top = (TextView) findViewById(R.id.text_top);
		text_top.setOnClickListener(this);
		
		//判断是否显示患者精准推荐
		if(!ageOption.equals("")){
			rightbt.setVisibility(View.GONE);
		}
		
		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		gridemore.setOnClickListener(this);
		
		System.out.println("tocken____:" + (User.readTocken() != null));
		
		good_get_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The row position indexes lists directly because the list adapter is built on
				// this same list.
				detail = lists.get(position);
				Intent intent = new Intent(FoodGetSeltypeDetail.this, FoodGetSeltypeDetailLook.class);
				startActivity(intent);
				
			}
		});
		
		//获取饮食指导数据
		ApiService.getHttpService().getAgeLabels(ageName,ageOption, new Callback<FoodRecommendAgeLabelVo>() {

			@Override
			public void failure(RetrofitError arg0) {
				Toast.makeText(FoodGetSeltypeDetail.this, "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void success(FoodRecommendAgeLabelVo labelVo,
					Response arg1) {
				lStrings = labelVo.getAgeLabels();
				if (lStrings != null) {
					tabesList = labelVo.getAgeLabels();
					// Eight labels or fewer all fit the top grid of four columns; for example, six
					// labels make two rows and the expand button stays hidden.
					if(lStrings.size() <= 8){
						
					
					selitem = new boolean[labelVo.getAgeLabels().size()];
					for (int i = 0; i < labelVo.getAgeLabels().size(); i++) {
						selitem[i] = false;
						
					}
						// The first label is preselected so the initial query has a label filter.
						selitem[0] = true;
						labels = labelVo.getAgeLabels().get(0);
						gridemore.setVisibility(View.GONE);
						sel_type.setNumColumns(4);
					
					foodgetAdapter = new FoodGetSelGrideviewAdapter(
							FoodGetSeltypeDetail.this, labelVo.getAgeLabels(),
							selitem);
					sel_type.setAdapter(foodgetAdapter);

					sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {
							// Single choice: all flags are cleared, then the tapped one is set
							// before the adapter redraws.
							for (int i = 0; i < lStrings.size(); i++) {
								selitem[i] = false;
							}
							labels = lStrings.get(position);
							selitem[position] = true;
							
							foodgetAdapter.notifyDataSetChanged();
							refrashData();
						}
					});
					
					}else{
						//超过8条数据
						
						for(int i = 0;i<8;i++)
						{
							threeList.add(tabesList.get(i));
						}
						selitem = new boolean[threeList.size()];
						for (int i = 0; i < threeList.size(); i++) {
							selitem[i] = false;
							
						}
							selitem[0] = true;
							labels = threeList.get(0);
							sel_type.setNumColumns(4);
						
						foodgetAdapter = new FoodGetSelGrideviewAdapter(
								FoodGetSeltypeDetail.this, threeList,selitem);
						sel_type.setAdapter(foodgetAdapter);

						sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> adapterView,
									View view, int position, long id) {
								for (int i = 0; i < threeList.size(); i++) {
									selitem[i] = false;
								}
								labels = threeList.get(position);
								selitem[position] = true;
								
								foodgetAdapter.notifyDataSetChanged();
								
								// Clears the extra grid so that only one label is highlighted;
								// threemoreList stays empty until the first expand, so before then
								// this loop never touches selitemthree.
								for (int i = 0; i < threemoreList.size(); i++) {
									selitemthree[i] = false;
								}
								
								// the extra grid only exists once it has been expanded
								if (foodgetAdapterthree != null) {
									foodgetAdapterthree.notifyDataSetChanged();
								}
								refrashData();
							}
						});

					
						
						gridemore.setVisibility(View.VISIBLE);
					}
					// Runs in both branches to load page 1 for the preselected label.
					refrashData();
					
				}

			}
		});

	}
	
	/**
	 * 加载进度条
	 */
	private void progressDlg() {
		// The dialog is created on first use and then reused for each later refresh.
		if (progressDlg == null)
			progressDlg = DialogHelper.showProgress("正在加载数据...", FoodGetSeltypeDetail.this);
		progressDlg.setCancelable(true);
		progressDlg.show();

	}

	/**
	 * 取消进度条
	 */
	private void cancelDlg() {
		if (progressDlg != null)
			progressDlg.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.text_top:
			// Scrolls back to the top and hides the button at once, without waiting for the
			// scroll-stop check.
			scrollview.smoothScrollTo(0, 0);
			text_top.setVisibility(View.GONE);
			break;
		case R.id.gridemore:
			
		// Expanding rebuilds the extra labels from index 8 with all flags false and attaches a new
		// adapter; collapsing only hides the grid.
		if (!is_open) {
				sel_typethree.setVisibility(View.VISIBLE);
				tabmoretext.setText("点击隐藏");
				tabmoreimg.setBackgroundResource(R.drawable.listitem_icon_off);
				
				sel_typethree.setNumColumns(4);
				
					threemoreList.clear();
					for(int i = 8;i<tabesList.size();i++)
					{
						threemoreList.add(tabesList.get(i));
					}
			

				
				selitemthree = new boolean[threemoreList.size()];
				for (int i = 0; i < threemoreList.size(); i++) {
					selitemthree[i] = false;
					
				}
				
				foodgetAdapterthree = new FoodGetSelGrideviewAdapter(FoodGetSeltypeDetail.this, threemoreList, selitemthree);
				sel_typethree.setAdapter(foodgetAdapterthree);
				
				sel_typethree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						for (int i = 0; i < threemoreList.size(); i++) {
							selitemthree[i] = false;
						}
						labels = threemoreList.get(position);
						selitemthree[position] = true;
						
						foodgetAdapterthree.notifyDataSetChanged();
						
						
						// A tap in the extra grid clears the top grid's flags so that one label
						// remains highlighted across both grids.
						for (int i = 0; i < threeList.size(); i++) {
							selitem[i] = false;
						}
						
						foodgetAdapter.notifyDataSetChanged();
						
						refrashData();
					}
				});
			}else {
				sel_typethree.setVisibility(View.GONE);
				tabmoretext.setText("展开全部");
				tabmoreimg.setBackgroundResource(R.drawable.listitem_icon_on);
			}
			
			is_open = is_open ? false :true;
			break;
		case R.id.rightbt:
			MobclickAgent.onEvent(FoodGetSeltypeDetail.this, "2_0_jinzhuntuijian");
			Intent intent = new Intent(FoodGetSeltypeDetail.this,
					DataMoreSelDialog.class);
			// Request code 1 is the one that onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取更多之后的操作
	 */
	private void  onLoadComplete()
	{
		cancelDlg();
		is_loadmore = false;
	}
	
	/**
	 * What 1 hides the loading-more text once a page finishes; what 2 is posted with a one-second
	 * delay when scrolling stops at the bottom, and it runs reLoadData.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 加载完成
				more_text.setVisibility(View.GONE);
				
				break;
			case 2:
				//查询更多数据
				
				reLoadData();
				
				
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 滑到底部自动加载更多
	 */
	
	private void reLoadData() {
			// Set before the request so that further bottom hits are ignored until the callback
			// clears it.
			is_loadmore = true;
			more_text.setVisibility(View.VISIBLE);
			foodGetSelVo.setAgeName(ageName);
			foodGetSelVo.setAgeOption(ageOption);
			foodGetSelVo.setDiseases(dizease);
			foodGetSelVo.setLabels(labels);
			// Asks for the page after the last one loaded; for example, after page 1 it requests
			// 2, and page becomes 2 only if rows come back, so a failed or empty response leaves
			// the next request at the same number.
			foodGetSelVo.setPage(page + 1);
			foodGetSelVo.setPageSize(10);
		ApiService.getHttpService().getRecommendFoodList(foodGetSelVo,
				new Callback<List<FoodRecommendResultVo>>() {

					@Override
					public void failure(RetrofitError arg0) {
						mHandler.sendEmptyMessage(1);
						is_loadmore = false;
					}

					@Override
					public void success(
							List<FoodRecommendResultVo> results,
							Response arg1) {
						if (results != null) {
							if (results.size() != 0) {
								page++;
							
								for(int i = 0;i<results.size();i++)
								{
									lists.add(results.get(i));
								}
								listadapter.notifyDataSetChanged();
								
								is_have_more = true;
							}else{
								// An empty page stops further load-more triggers until refrashData
								// sets is_have_more to true again.
								is_have_more = false;
							}
							mHandler.sendEmptyMessage(1);
							is_loadmore = false;
						}
					}
				});

	}
	
	
	/**
	 * 刷新列表
	 */
	
	private void refrashData() {
		// Clears the old rows and restarts at page 1 before the request, so a label or disease
		// change never mixes old and new results.
		lists.clear();
		page = 1;
		progressDlg();
		foodGetSelVo.setAgeName(ageName);
		foodGetSelVo.setAgeOption(ageOption);
		foodGetSelVo.setDiseases(dizease);
		foodGetSelVo.setLabels(labels);
		foodGetSelVo.setPage(page);
		foodGetSelVo.setPageSize(10);
	
		ApiService.getHttpService().getRecommendFoodList(foodGetSelVo,
				new Callback<List<FoodRecommendResultVo>>() {

					@Override
					public void failure(RetrofitError arg0) {
						if (listadapter != null)
							listadapter.notifyDataSetChanged();
						onLoadComplete();
						Toast.makeText(FoodGetSeltypeDetail.this, "加载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void success(
							List<FoodRecommendResultVo> results,
							Response arg1) {
						// The response list becomes lists, and later load-more pages are appended
						// to it through the adapter built here.
						lists = results;
						
						listadapter = new FoodGetDetailListAdapter(FoodGetSeltypeDetail.this, lists);
						
						good_get_list.setAdapter(listadapter);
						
						onLoadComplete();
						is_have_more = true;
					}
				});
	}
	
	/**
	 * 内部类scrollview的onTouchListener
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		private int lastY = 0;
		/**
		 * Used as the message what, so only this listener's poll messages trigger the stop check.
		 */
		private int touchEventId = -9983761;

		Handler handler = new Handler() {

			@SuppressWarnings("deprecation")
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				View scroller = (View) msg.obj;
				// Polls every 5 ms after the finger lifts; once scrollY stays the same between two
				// polls, the fling has ended and handleStop runs.
				if (msg.what == touchEventId) {
					if (lastY == scroller.getScrollY())
						handleStop(scroller);
					else {
						handler.sendMessageDelayed(
								handler.obtainMessage(touchEventId, scroller),
								5);
						lastY = scroller.getScrollY();
					}
				}
			}
		};

		private void handleStop(Object view) {
			ScrollView scroller = (ScrollView) view;
			int scrollY = scroller.getScrollY();
			
			//根据滑动高度显示/隐藏返回顶部
			alphaTop(scrollY);
			
			int height = scroller.getHeight();
			int scrollViewMeasuredHeight = scroller.getChildAt(0)
					.getMeasuredHeight();
			// The bottom is reached when the scroll offset plus the view height equals the content
			// height; for example, 1200 + 800 = 2000.
			if (scrollY + height == scrollViewMeasuredHeight) {
				System.out.println("sssss----;"+is_loadmore+"---"+!User.isFastDoubleClickThree() +"---"+is_have_more);
				// 加载更多
				if(!is_loadmore){
				if(!User.isFastDoubleClickThree() ){
					if(is_have_more){
						
					mHandler.sendEmptyMessageDelayed(2, 1000);
						}
					}
				}
			}
			
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int eid = event.getAction();
			int x = (int) event.getRawX();

			// Reset on every touch event, so the first poll after lifting compares against 0 and
			// stops at once when the view is at the top.
			lastY = 0;

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				handler.sendMessageDelayed(
						handler.obtainMessage(touchEventId, v), 5);
				break;
			case MotionEvent.ACTION_MOVE:
				
				int scrollY = v.getScrollY();
				int height = v.getHeight();
				int scrollViewMeasuredHeight = scrollview.getChildAt(0).getMeasuredHeight();
				
				//根据滑动高度显示/隐藏返回顶部
				alphaTop(scrollY);
				
				// While dragging, hitting the bottom loads the next page at once, with no
				// one-second delay.
				if (scrollY + height == scrollViewMeasuredHeight) {
					// 加载更多
					if(!is_loadmore){
					if(!User.isFastDoubleClickThree() ){
						if(is_have_more){
							reLoadData();
							}
						}
					}
				}
				
				break;
			}
			// Returning false lets the ScrollView handle the event and keep scrolling.
			return false;
		}
	}
	
	private void alphaTop(int scrollY) {
		
		System.out.println("scrollY_____:"+scrollY);
		// The back-to-top button appears only once the view has scrolled more than 60 pixels.
		if(scrollY>60){
			text_top.setVisibility(View.VISIBLE);
		}else{
			text_top.setVisibility(View.GONE);
		}
		
		
	}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (resultCode == RESULT_OK && requestCode == 1) {
		if (data != null) {
			String dString = data.getStringExtra("dizease");
			// An empty pick resets the button text, clears the disease list and reloads the list.
			if (dString == null || dString.equals("")) {
				rightbt.setText("精准推荐");
				dizease.clear();
				refrashData();
			}else{
				rightbt.setText(dString);
				// The dialog returns the diseases as one comma-separated string, for example
				// "a,b", which becomes two entries in dizease.
				String[] strings = dString.split(",") ;
				dizease.clear();
				for(int i = 0;i<strings.length;i++){
					dizease.add(strings[i]);
				}
				refrashData();
			}
		}
	}
}
	

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so Umeng can measure time spent on this page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
