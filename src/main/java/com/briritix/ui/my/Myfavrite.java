/*
 * Lists the user's saved favourites under two tabs, each with its own list field, adapter and
 * SwipeMenuListView carrying a single swipe-out delete button. onResume calls initdata, which
 * fetches favourites with argument 1 and replaces questionHistoryList and the first list's
 * adapter. onClick switches which list view is visible and sets the shared empty-state panel noask
 * from that tab's list. A delete sends the server request off the main thread and, when the
 * response code is 0, removes the row using the position captured when the swipe button was
 * tapped.
 */
package com.briritix.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.FavriteAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.AppFavoriteChronicDetailVo;
import com.briritix.bean.AppFavoriteVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.swipemenulistview.SwipeMenu;
import com.briritix.swipemenulistview.SwipeMenuCreator;
import com.briritix.swipemenulistview.SwipeMenuItem;
import com.briritix.swipemenulistview.SwipeMenuListView;
import com.briritix.ui.goodsShop.GoodsDetail;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class Myfavrite extends Activity implements View.OnClickListener{
	private RelativeLayout now_ask;
	private RelativeLayout his_ask;
	private TextView now_ask_text;
	private TextView his_ask_text;
	private TextView now_ask_line;
	private TextView his_ask_line;
	private LinearLayout leftbt;
	private LinearLayout noask;
	/**
	 * Rows of the first tab; initdata replaces this reference, so the item and delete handlers
	 * read it through the field by position rather than holding a copy.
	 */
	private List<AppFavoriteChronicDetailVo> questionHistoryList =new ArrayList<AppFavoriteChronicDetailVo>();
	private List<AppFavoriteChronicDetailVo> questionHistoryListgoods =new ArrayList<AppFavoriteChronicDetailVo>();
	/**
	 * Set to "1" or "2" by onClick to record which tab is selected.
	 */
	private String type = "1";
	private FavriteAdapter adapter;
	private FavriteAdapter adaptergoods;
	SwipeMenuListView die_patients_lvShowItem;
	SwipeMenuListView die_patients_lvShowItemgoods;
	TextView die_patients_tableTableName;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView( R.layout.favrite_list);
            findView();
    }

	/**
	 * Binds the views and registers this activity as the click listener for both tabs and the back
	 * button. It installs the swipe menus before attaching the item click listeners that open
	 * detail screens.
	 */
	private void findView() {
		now_ask =  (RelativeLayout) findViewById(R.id.now_ask);
		his_ask =  (RelativeLayout) findViewById(R.id.his_ask);
		now_ask_text= (TextView) findViewById(R.id.now_ask_text);
		his_ask_text= (TextView) findViewById(R.id.his_ask_text);
		now_ask_line= (TextView) findViewById(R.id.now_ask_line);
		his_ask_line= (TextView) findViewById(R.id.his_ask_line);
		
		now_ask.setOnClickListener(this);
		his_ask.setOnClickListener(this);
		die_patients_lvShowItem = (SwipeMenuListView) findViewById(R.id.die_patients_lvShowItem);
		die_patients_lvShowItemgoods = (SwipeMenuListView) findViewById(R.id.die_patients_lvShowItemgoods);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		noask = (LinearLayout) findViewById(R.id.noask);
		leftbt.setOnClickListener(this);
		creatbutton();
		creatbuttongoods();
		die_patients_lvShowItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(Myfavrite.this,FavriteDetail.class);
				mIntent.putExtra("type","1");
				// Concatenating with "" stores the numeric id as a String extra, so the receiver
				// has to read it with getStringExtra.
				mIntent.putExtra("docid",""+questionHistoryList.get(position).getId());
				mIntent.putExtra("title",questionHistoryList.get(position).getTitle());
				mIntent.putExtra("content",questionHistoryList.get(position).getAbstracts());
				startActivity(mIntent);
			}
		});
		die_patients_lvShowItemgoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(Myfavrite.this,GoodsDetail.class);
				mIntent.putExtra("goodsid",""+questionHistoryListgoods.get(position).getId());
				startActivity(mIntent);
			}
		});
	}

	/**
	 * Gives every row of the first list one red "删除" swipe item and handles its click by deleting
	 * that favourite on the server.
	 */
	private void creatbutton() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(R.color.cardDel);
				openItem.setWidth(150);
				openItem.setTitle("删除");
				openItem.setTitleSize(16);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		die_patients_lvShowItem.setMenuCreator(creator);
		die_patients_lvShowItem.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				// The creator adds only one item, so index 0 is the only case handled.
				switch (index) {
				case 0:
					MobclickAgent.onEvent(Myfavrite.this, "shoucang_shanchu");
					// The position is final so this anonymous task can still use it in
					// onPostExecute after the request finishes.
					new AsyncTask<Integer, Integer, SmsVo>() {
						@Override
						protected SmsVo doInBackground(Integer... params) {
							try {
								return ApiService.getHttpService().delfavrite(questionHistoryList.get(position).getId());
							} catch (RetrofitError e) {
								// A RetrofitError becomes null, and onPostExecute then does
								// nothing: no toast and no change to the list.
								return null;
							}
						}
						@Override
						protected void onPostExecute(SmsVo result) {
							if (result != null) {
								// Code 0 means success. Any other code keeps the row and shows the
								// server's info text in a toast.
								if(result.getCode()==0){
									// Removing by index shifts later rows up. For example,
									// deleting position 1 of three rows moves the former row 2 to
									// index 1 before the adapter redraws.
									questionHistoryList.remove(position);
									adapter.notifyDataSetChanged();
									
									if(questionHistoryList.size()==0){
										noask.setVisibility(View.VISIBLE);
									}
								}else{
									Toast.makeText(Myfavrite.this, result
											.getInfo(), Toast.LENGTH_SHORT)
											.show();
								}

							}
						}
					}.execute();

					break;
				}
				return false;
			}
		});
	}
	/**
	 * Same swipe-to-delete setup as creatbutton, but applied to the goods list,
	 * questionHistoryListgoods and adaptergoods.
	 */
	private void creatbuttongoods() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(R.color.cardDel);
				openItem.setWidth(150);
				openItem.setTitle("删除");
				openItem.setTitleSize(16);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		die_patients_lvShowItemgoods.setMenuCreator(creator);
		die_patients_lvShowItemgoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					MobclickAgent.onEvent(Myfavrite.this, "shoucang_shanchu");
					new AsyncTask<Integer, Integer, SmsVo>() {
						@Override
						protected SmsVo doInBackground(Integer... params) {
							try {
								return ApiService.getHttpService().delfavrite(questionHistoryListgoods.get(position).getId());
							} catch (RetrofitError e) {
								return null;
							}
						}
						@Override
						protected void onPostExecute(SmsVo result) {
							if (result != null) {
								if(result.getCode()==0){
									questionHistoryListgoods.remove(position);
									adaptergoods.notifyDataSetChanged();
									
									if(questionHistoryListgoods.size()==0){
										// noask is shared by both tabs, so emptying the goods list
										// shows the same placeholder that the first tab uses.
										noask.setVisibility(View.VISIBLE);
									}
								}else{
									Toast.makeText(Myfavrite.this, result
											.getInfo(), Toast.LENGTH_SHORT)
											.show();
								}

							}
						}
					}.execute();

					break;
				}
				return false;
			}
		});
	}
	/**
	 * Loads the first tab's favourites. On success it swaps in the returned list and builds a new
	 * adapter around it. A null result only shows a network-error toast and leaves the current
	 * list in place.
	 */
	private void initdata() {
		new WinAsyncTask<Object, Integer, AppFavoriteVo>() {
			@Override
			protected AppFavoriteVo doInBackgroundTask(Object... params)
					throws Exception {
				// Exceptions are thrown out to WinAsyncTask rather than caught here.
				return ApiService.getHttpService().getfavriteList(1);
			}
			@Override
			protected void onPostExecuted(AppFavoriteVo result) {
				
				if (result != null) {
					// The new list replaces the old reference rather than being copied into it.
					// That is why a fresh FavriteAdapter is created below instead of calling
					// notifyDataSetChanged.
					questionHistoryList = result.getData();
					if(questionHistoryList.size()==0){
						noask.setVisibility(View.VISIBLE);
					}
					adapter = new FavriteAdapter(Myfavrite.this,
							questionHistoryList);
					die_patients_lvShowItem.setAdapter(adapter);
				} else {
					Toast.makeText(Myfavrite.this, "网络链接异常",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	 /**
	  * Runs initdata each time the screen comes to the foreground, so returning from FavriteDetail
	  * reloads the list. It also opens the "Myfavrite" analytics page, which onPause closes.
	  */
	 @Override
	    public void onResume()
	    {
	    	super.onResume();
	    	initdata();
	    	MobclickAgent.onPageStart("Myfavrite");  
	        MobclickAgent.onResume(this);  
	    }
	   
    @Override
    public void onPause()
    {
       
    	super.onPause();
    	MobclickAgent.onPageEnd("Myfavrite");
         MobclickAgent.onPause(this); 
    }

	/**
	 * The back button finishes the activity. Each tab records its type, highlights its own label
	 * and underline, greys out the other tab, shows its own list and hides the other.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	       
	        case R.id.leftbt:
	        	finish();
	        	break;
	        case R.id.now_ask:
		        type="1";
		        now_ask_line.setVisibility(View.VISIBLE);
		        now_ask_text.setTextColor(getResources().getColor(R.color.alahgreen));
		        his_ask_line.setVisibility(View.GONE);
		        his_ask_text.setTextColor(getResources().getColor(R.color.hometext));
		        die_patients_lvShowItem.setVisibility(View.VISIBLE);
		        die_patients_lvShowItemgoods.setVisibility(View.GONE);
		        // Unlike the loader and delete handlers, this branch also hides noask when the
		        // list has rows.
		        if(questionHistoryList.size()==0){
					noask.setVisibility(View.VISIBLE);
				}else{
					noask.setVisibility(View.GONE);
				}
		        break;
	        case R.id.his_ask:
		        type="2";
		        his_ask_line.setVisibility(View.VISIBLE);
		        his_ask_text.setTextColor(getResources().getColor(R.color.alahgreen));
		        now_ask_line.setVisibility(View.GONE);
		        now_ask_text.setTextColor(getResources().getColor(R.color.hometext));
		        die_patients_lvShowItem.setVisibility(View.GONE);
		        die_patients_lvShowItemgoods.setVisibility(View.VISIBLE);
		        if(questionHistoryListgoods.size()==0){
					noask.setVisibility(View.VISIBLE);
				}else{
					noask.setVisibility(View.GONE);
				}
		        break;
	        default:
	                break;
		}
	}
	
	
	
}
