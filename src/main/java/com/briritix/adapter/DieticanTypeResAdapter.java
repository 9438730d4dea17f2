/*
 * Shows DieticanTypeVo tag categories as plain rows in the listitem_die_ask layout. Each row gets
 * the type name and the type id as text, with both image views hidden. Rows are recycled through
 * an AskCategoryHolder tag, and the list must not be null.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritix.bean.DieticanTypeVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

public class DieticanTypeResAdapter extends BaseAdapter {
	/**
	 * The initial empty list is replaced by the constructor argument.
	 */
	private List<DieticanTypeVo> mList = new ArrayList<DieticanTypeVo>();

	private LayoutInflater mInflater;

	/**
	 * The context is used only to get the inflater.
	 */
	public DieticanTypeResAdapter(Context context, List<DieticanTypeVo> strings) {

		mList = strings;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DieticanTypeVo dieType = mList.get(position);
		AskCategoryHolder mHolder = null;
		// Views are looked up only for a newly inflated row. Recycled rows take the holder from
		// their tag.
		if (convertView == null) {
			mHolder = new AskCategoryHolder();
			convertView = mInflater.inflate(R.layout.listitem_die_ask, null);
			mHolder.ask_category = (TextView) convertView
					.findViewById(R.id.ask_category);
			mHolder.ask_categoryId = (TextView) convertView
					.findViewById(R.id.ask_categoryId);
			mHolder.ask_categoryNext = (ImageView) convertView
					.findViewById(R.id.ask_categoryNext);
			mHolder.ask_categoryImg = (ImageView) convertView
					.findViewById(R.id.ask_categoryImg);
			convertView.setTag(mHolder);
		} else {
			mHolder = (AskCategoryHolder) convertView.getTag();
		}
		mHolder.ask_category.setText(dieType.getTagTypeName());
		// Both images are hidden on every bind, so this list never shows the icon or arrow the
		// shared layout provides.
		mHolder.ask_categoryNext.setVisibility(View.GONE);
		mHolder.ask_categoryImg.setVisibility(View.GONE);
		// The id is written into the row as text, next to the name.
		mHolder.ask_categoryId.setText(dieType.getTagTypeId());
		return convertView;
	}

	/**
	 * Holds only the views this adapter sets. The layout's other views are not looked up here.
	 */
	static class AskCategoryHolder {
		TextView ask_category;
		TextView ask_categoryId;
		ImageView ask_categoryNext;
		ImageView ask_categoryImg;
	}

}
