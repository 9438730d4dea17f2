/*
 * Lists age groups as headers with a name and icon, and each header can expand into a grid of
 * options. The openitem array is shared with the caller and indexed like the list, and it records
 * which groups are open. Tapping a header toggles its group, and opening a group closes all
 * others. Picking an option in a grid starts FoodGetSeltypeDetail with the group's name and the
 * chosen option as extras. Each expandable row gets a new GridViewAdapter built from that group's
 * options.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.FoodRecommendAgeVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.find.FoodGetSeltypeDetail;
import com.briritix.util.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class FoodGetSelTypeAdapter extends BaseAdapter {

	private List<FoodRecommendAgeVo> mList = new ArrayList<FoodRecommendAgeVo>();
	private Context mContext;
	private LayoutInflater mInflater;
	
	private boolean[] openitem;
	/**
	 * Replaced on every bind of an expandable row, so it holds the inner adapter of the row bound
	 * most recently.
	 */
	private GridViewAdapter gridViewAdapter;
	
	public FoodGetSelTypeAdapter(Context context, List<FoodRecommendAgeVo> strings,boolean [] openitem) {
		this.mContext = context;
		this.mList = strings;
		this.openitem = openitem;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final FoodRecommendAgeVo dieType = mList.get(position);
		
		AskCategoryHolder mHolder = null;
		if (convertView == null) {
			mHolder = new  AskCategoryHolder();
			convertView = mInflater.inflate(R.layout.listitem_foodget_seltype, null);
			mHolder.ask_category = (TextView) convertView.findViewById(R.id.ask_category);
			mHolder.re1 = (RelativeLayout) convertView.findViewById(R.id.re1);
			mHolder.sel_type = (NoScrollGridView) convertView.findViewById(R.id.sel_type);
			mHolder.ask_categoryNext = (TextView)convertView.findViewById(R.id.ask_categoryNext);
			mHolder.ask_categoryImg =  (ImageView) convertView.findViewById(R.id.ask_categoryImg);
			
			
			convertView.setTag(mHolder);			
		}else {
			mHolder = ( AskCategoryHolder)convertView.getTag();
		}
		// The icon is fetched from the server's download endpoint, with the icon key as the file
		// parameter.
		mHolder.ask_category.setText(dieType.getAgeName());
		//设置图标
		ImageLoader.getInstance().displayImage(
				ApiService.serverUrl + "index/processDownload?file=" + dieType.getAgeIcon(),
				mHolder.ask_categoryImg);
		
		// The open flag controls the grid's visibility even for groups that have no options. For
		// those groups the arrow is hidden in the next step.
		if (openitem[position]) {
			mHolder.sel_type.setVisibility(View.VISIBLE);
			mHolder.ask_categoryNext.setBackgroundResource(R.drawable.listitem_icon_on);
		}else {
			mHolder.sel_type.setVisibility(View.GONE);
			mHolder.ask_categoryNext.setBackgroundResource(R.drawable.listitem_icon_off);
		}
		
		// Groups with null or empty options only show their title. They get no arrow, no click
		// listener and no grid adapter here.
		if(dieType.getAgeOptions() == null || dieType.getAgeOptions().size() < 1){
			//<1表示只有标题用来展示
			mHolder.ask_categoryNext.setVisibility(View.GONE);
		}else{
			//展示气泡剪头 和 晒选的气泡颜色框
			System.out.println("iem____size:"+dieType.getAgeOptions().size());
			mHolder.ask_categoryNext.setVisibility(View.VISIBLE);
			mHolder.re1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Worked example: with [true, false, false], tapping 1 flips it to true,
					// clears all entries and sets index 1 again, giving [false, true, false].
					// Tapping 1 again flips it to false, and no entries are cleared.
					openitem[position] = !openitem[position];
					if (openitem[position]) {						
						for (int i = 0; i < openitem.length; i++) {
							openitem[i] = false;
						}
						openitem[position] = true;
					}					
					notifyDataSetChanged();
				}
			});
			
			// A new inner adapter is built on each bind, so the grid always shows the current
			// group's options.
			gridViewAdapter = new GridViewAdapter(mContext,dieType.getAgeOptions());
			mHolder.sel_type.setAdapter(gridViewAdapter);
			
			mHolder.sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int poi, long id) {
					// poi is the index within this group's options, so the matching option is
					// passed to the detail screen.
					Intent intent = new Intent(mContext, FoodGetSeltypeDetail.class);
					intent.putExtra("ageName",dieType.getAgeName());
					intent.putExtra("ageOption",dieType.getAgeOptions().get(poi));
					mContext.startActivity(intent);
				}
			});
			
			
		
		}

		
		return convertView;
	}

	/**
	 * Holds a header row's child views, kept in the row's tag for reuse.
	 */
	static class  AskCategoryHolder {
		TextView ask_category;
		TextView ask_categoryNext;
		TextView line_last;
		RelativeLayout re1;
		NoScrollGridView sel_type;
		ImageView ask_categoryImg;
	}

}
