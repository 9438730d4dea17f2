/*
 * Binds selectable string options into list rows with a selected or unselected icon, and turns a
 * sentinel entry into a custom-entry row. Selection state comes from a boolean array indexed by
 * position, so it must be at least as long as the list. Mode and category are read from static
 * fields of DataMoreSelAuto, which must be set before rows are bound. The sentinel row's edit area
 * and the first row's edit marker both open AutoEditeActivity and differ only in the analytics
 * event they report.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;
import com.briritix.ui.datasel.DataMoreSelAuto;
import com.briritix.ui.my.AutoEditeActivity;

import java.util.List;

public class DataMoreAutoSelAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> mList;
	private boolean [] is_sel;
	
	public DataMoreAutoSelAdapter(Context mContext, List<String> mList, boolean[] is_sel) {
		super();
		this.mContext = mContext;		
		this.mList = mList;
		this.is_sel = is_sel;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getView for one.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.more_sel_item, null, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.selbg = (TextView) convertView.findViewById(R.id.selbg);
			viewHolder.line = (TextView) convertView.findViewById(R.id.line);
			viewHolder.seledit =(TextView) convertView.findViewById(R.id.seledit);
			viewHolder.edit =(LinearLayout) convertView.findViewById(R.id.edit);
			viewHolder.lin =(LinearLayout) convertView.findViewById(R.id.lin);
			viewHolder.die_my_profession =(RelativeLayout) convertView.findViewById(R.id.die_my_profession);
			viewHolder.title =(TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Spaces are stripped only from the displayed text; the list entry itself is unchanged.
		viewHolder.name.setText(mList.get(position).replace(" ", ""));

		if(is_sel[position]){
			viewHolder.selbg.setBackgroundResource(R.drawable.icon_com_sel);
		}else{
			viewHolder.selbg.setBackgroundResource(R.drawable.icon_com_nosel);
		}
		// The divider is hidden under the last row.
		if(position==(mList.size()-1)){
			viewHolder.line.setVisibility(View.GONE);
		}else{
			viewHolder.line.setVisibility(View.VISIBLE);
		}
		
		// "-1" marks the custom-entry row, which shows the lin layout instead of the normal option
		// layout; when that row is second to last its divider is also hidden, e.g. with five
		// entries and "-1" at index 3, rows 3 and 4 both lose their divider.
		if(mList.get(position).equals("-1")){
			viewHolder.lin.setVisibility(View.VISIBLE);
			viewHolder.die_my_profession.setVisibility(View.GONE);
			if(position==(mList.size()-2)){
				viewHolder.line.setVisibility(View.GONE);
			}
		}else{
			viewHolder.lin.setVisibility(View.GONE);
			viewHolder.die_my_profession.setVisibility(View.VISIBLE);
		}
		
		// In auto mode only the first row shows the edit marker, and otherwise no row does; every
		// branch sets visibility so recycled rows are reset.
		if(DataMoreSelAuto.isauto){
			if(position==0){
				viewHolder.seledit.setVisibility(View.VISIBLE);
			}else{
				viewHolder.seledit.setVisibility(View.GONE);
			}
		}else{
			viewHolder.seledit.setVisibility(View.GONE);
		}
		
		// The title text changes only for this category; other categories keep whatever text the
		// title view already has.
		if(DataMoreSelAuto.type.equals("家族史")){
		    viewHolder.title.setText("有其他家族史?");
		}
		
		viewHolder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext,"jiankangxinxi_jibing_zidingyitianjia_bianji");
				Intent intent=new Intent(mContext,AutoEditeActivity.class);
				mContext.startActivity(intent);
			}
		});
		viewHolder.seledit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mContext,"jiankangxinxi_jibing_zidingyitianjia");
				Intent intent=new Intent(mContext,AutoEditeActivity.class);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView name,selbg,line,seledit,title;
		LinearLayout edit,lin;
		RelativeLayout die_my_profession;
	}
}
