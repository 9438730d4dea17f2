/*
 * Demo screen that combines a pull-to-refresh layout with a looping zoom pager of three images. A
 * refresh or load-more gesture starts a three-second Timer whose task posts a message to mHandler,
 * which ends the matching refresh animation on the main thread. Another timer posts message 2 once
 * after creation. The pager list holds five ZoomItems: the three real pages, framed by a copy of
 * the last page in front and a copy of the first page behind. The list is handed to ZoomViewPager
 * through initList before its adapter and page listener are installed.
 */
package com.briritix.ui.test1;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

public class MainActivity extends Activity {
	
	ZoomViewPager mViewPager;
	MaterialRefreshLayout materialRefreshLayout;
	private boolean isFirst = true;
	private List<ZoomItem> list = new ArrayList<ZoomItem>();
	/**
	 * The three real page images; indices 2 and 0 are reused for the wrap-around copies.
	 */
	private int[] drawableId = {R.drawable.top_pic_jiepai, R.drawable.top_pic_lvxing,R.drawable.top_pic_meishi};
	LoadToast lt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
		materialRefreshLayout.setIsOverLay(true);
		materialRefreshLayout.setWaveShow(true);
		materialRefreshLayout.setLoadMore(true);
		materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				// Timer tasks run on a background thread, so the layout is finished through
				// mHandler instead of being touched directly.
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(3);
					}
				},3000);
			}

			@Override
			public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
				
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(4);
					}
				},3000);
			}
		});
		// Sends message 2 once, which shows a LoadToast error only if lt has been assigned.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(2);
			}
		},3000);
		mViewPager = (ZoomViewPager)findViewById(R.id.testviewpager);
		 // With five pages and a limit of five, every page stays instantiated, so each root view
		 // stays attached while swiping.
		 mViewPager.setOffscreenPageLimit(5);
		 
		 	/**
		 	 * 这个地方的第一个TestView显示的是数据的最后一项，
		 	 * 关于这一点我们在onPageScrolled里面还手工处理的
		 	 */
			 View view = getLayoutInflater().inflate(R.layout.item_for_zoom, null);
			 ImageView image = (ImageView) view.findViewById(R.id.test_imageview);
			 image.setImageResource(drawableId[2]);
			 ZoomItem pagerItem = new ZoomItem();
			 pagerItem.setRootView(view);
			 RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.test_layout);
			 pagerItem.setAnimationView(layout);
			 list.add(pagerItem);
		
		
			for (int i = 0; i < 3; i++) {
				View view11 = getLayoutInflater().inflate(R.layout.item_for_zoom, null);
				ImageView image11 = (ImageView) view11.findViewById(R.id.test_imageview);
				image11.setImageResource(drawableId[i]);
				RelativeLayout layout11 = (RelativeLayout) view11.findViewById(R.id.test_layout);
				// The middle real page gets zero margins, so it starts fully enlarged. The other
				// pages keep whatever margins their layout gives until scrolling animates them.
				if (i == 1) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					params.setMargins(0, 0, 0, 0);
					layout11.setLayoutParams(params);
				}
				ZoomItem pagerItem11 = new ZoomItem();
				pagerItem11.setRootView(view11);
				pagerItem11.setAnimationView(layout11);
				list.add(pagerItem11);
			}
		
		 	/**
		 	 * 这个地方的最后一个TestView,显示的是数据的第一项
		 	 */
			 View view12 = getLayoutInflater().inflate(R.layout.item_for_zoom, null);
			 ImageView image12 = (ImageView) view12.findViewById(R.id.test_imageview);
			 image12.setImageResource(drawableId[0]);
			 ZoomItem pagerItem12 = new ZoomItem();
			 pagerItem12.setRootView(view12);
			 RelativeLayout layout12 = (RelativeLayout) view12.findViewById(R.id.test_layout);
			 pagerItem12.setAnimationView(layout12);
			 list.add(pagerItem12);

		//必须先执行initList.
		 mViewPager.initList(list);
		 // The adapter reads the list given to initList for its count and its views, which is why
		 // initList has to run first.
		 mViewPager.setAdapter(mViewPager.getAdapterDefault());
		 mViewPager.setOnPageChangeListenerDelegate(mViewPager.new OnPageChangeListenerDelegate());
		 // Pager index 2 is the middle real page, showing drawableId[1]; false skips the scroll
		 // animation.
		 mViewPager.setCurrentItem(2, false);
		 // Logs the adapter count, which is 5 here.
		 Log.i("qlr_show",mViewPager.getAdapterDefault().getCount()+"");
	}
	
	   /**
	    * Created on the main thread, so handleMessage runs there and may touch the views.
	    */
	   private Handler mHandler = new Handler() {
		   public void handleMessage(Message msg) {
			   // Messages 1 and 2 drive the LoadToast, 3 ends a pull-to-refresh, and 4 ends a
			   // load-more.
			   switch (msg.what) {
			   case 1:
				   if (lt != null) {
					   lt.success();
				   }
				   break;
			   case 2:
				   if (lt != null) {
					   lt.error();
				   }
				   break;
			   case 3:
				   materialRefreshLayout.finishRefresh();
				   break;
			   case 4:
				   materialRefreshLayout.finishRefreshLoadMore(); 
				   break;

			   default:
				   break;
			   }
		   };
	   };
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isFirst) {
			isFirst = !isFirst;
		}
	}

}
