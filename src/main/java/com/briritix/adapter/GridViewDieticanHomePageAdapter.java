/*
 * Lays out a weekly schedule grid: positions 0 to 7 form a header row (a date-icon cell, then
 * Monday to Sunday), positions 8, 16 and 24 label the morning, afternoon and evening periods with
 * their hour ranges, and every other position is a slot cell. A slot cell's value in the string
 * array decides whether its selection mark is shown. Fixed positions take precedence over the
 * array, so values stored at those indexes are never read. Two view types keep header cells and
 * the rest in separate recycling pools.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;

public class GridViewDieticanHomePageAdapter extends BaseAdapter {
	/**
	 * The 32-element array is only a default; the constructor replaces it with the caller's array,
	 * and getCount reports zero when that array is null.
	 */
	private String[] mList = new String[32];

	private Context mContext;

	public GridViewDieticanHomePageAdapter(Context context, String[] MoneyPayment) {

		this.mContext = context;
		this.mList = MoneyPayment;

	}

	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.length;
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Header cells set item_lin to the gray background and the slot branch never resets it, so
	 * giving positions below 8 their own type keeps a recycled header view out of slot cells.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < 8 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated cell; recycled cells return their holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dietican_grideview_homepage_item, null, false);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.item_lin = (LinearLayout) convertView.findViewById(R.id.item_lin);
			holder.text_below = (TextView) convertView.findViewById(R.id.text_below);
			holder.lin_sel = (LinearLayout) convertView.findViewById(R.id.lin_sel);
			holder.text_sel = (TextView) convertView.findViewById(R.id.text_sel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Period labels show their hour range in text_below and hide the selection mark.
		if (position ==8) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.VISIBLE);
			holder.text.setText("上午");
			holder.text_below.setText("9:00-13:00");
		} else if (position ==16) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.VISIBLE);
			holder.text.setText("下午");
			holder.text_below.setText("13:00-18:00");
		} else if (position ==24) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.VISIBLE);
			holder.text.setText("晚上");
			holder.text_below.setText("18:00-22:00");
		}else if (position == 0) {
			holder.lin_sel.setVisibility(View.VISIBLE);
			holder.lin_sel.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
			holder.text_sel.setBackgroundResource(R.drawable.icon_date);
			holder.text_below.setVisibility(View.GONE);
			holder.text.setText("");
			holder.item_lin.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		}else if (position == 1) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.GONE);
			holder.text.setText("周一");
			holder.item_lin.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		}else if (position == 2) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.GONE);
			holder.text.setText("周二");
			holder.item_lin.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		}else if (position == 3) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.GONE);
			holder.text.setText("周三");
			holder.item_lin.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		}else if (position == 4) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.GONE);
			holder.text.setText("周四");
			holder.item_lin.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		}else if (position == 5) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.GONE);
			holder.text.setText("周五");
			holder.item_lin.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		}else if (position == 6) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.GONE);
			holder.text.setText("周六");
			holder.item_lin.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		}else if (position == 7) {
			holder.lin_sel.setVisibility(View.GONE);
			holder.text_below.setVisibility(View.GONE);
			holder.text.setText("周日");
			holder.item_lin.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		} else {
			// Slot cells: a value of exactly "1" shows the selection mark and any other string
			// hides it. For example, position 17 with mList[17] equal to "1" shows the mark, while
			// position 18 holding "0" hides it.
			holder.text_below.setVisibility(View.GONE);
			holder.text.setText("");
			String titleitem = mList[position];
			if (titleitem.equals("1"))
			{
				holder.lin_sel.setVisibility(View.VISIBLE);
			} else {
				holder.lin_sel.setVisibility(View.GONE);
			}
		}
		
		
		return convertView;
	}
	class Ongetp implements View.OnClickListener {
		private int position;

		public Ongetp(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {

		}
	}
	
	private class ViewHolder {

		TextView text,text_below,text_sel;
		LinearLayout item_lin,lin_sel;

	}

}
