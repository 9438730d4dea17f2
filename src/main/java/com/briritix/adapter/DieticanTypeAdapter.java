/*
 * Lists DieticanTypeVo tag categories in two display modes chosen by the type string given to the
 * constructor. In "now" mode rows show only the coloured name. In "his" mode they also show an
 * arrow and an icon, picked by looking up the tag's id in DieticanChoTypeActivity.lsMap and
 * indexing the local icon array. Each row's trailing divider is hidden on the last position. Rows
 * are recycled through an AskCategoryHolder tag.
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
import com.briritix.ui.dietican.DieticanChoTypeActivity;

import java.util.ArrayList;
import java.util.List;

public class DieticanTypeAdapter extends BaseAdapter {
	/**
	 * The initial empty list is replaced by the constructor argument, so it only matters if null
	 * were never passed in.
	 */
	private List<DieticanTypeVo> mList = new ArrayList<DieticanTypeVo>();
	private Context context;
	/**
	 * Ten icons, so only lsMap values from 0 to 9 pick an icon.
	 */
	private int[] mImg = { R.drawable.icon_com_q_yf,
			R.drawable.icon_com_q_cf, R.drawable.icon_com_q_yye,
			R.drawable.icon_com_q_et, R.drawable.icon_com_q_sb,
			R.drawable.icon_com_q_tnb, R.drawable.icon_com_q_zl,
			R.drawable.icon_com_q_sqsh, R.drawable.icon_com_q_jf,
			R.drawable.icon_com_q_qt };

	/**
	 * Expected to be "now" or "his". Any other value leaves the icons' visibility and the text
	 * colour as the recycled row had them.
	 */
	private String type;

	private LayoutInflater mInflater;

	public DieticanTypeAdapter(Context context, List<DieticanTypeVo> strings,
			 String type) {
		this.context = context;
		mList = strings;
		mInflater = LayoutInflater.from(context);
		this.type = type;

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
		if (convertView == null) {
			mHolder = new AskCategoryHolder();
			convertView = mInflater.inflate(R.layout.listitem_die_ask, null);
			mHolder.ask_category = (TextView) convertView
					.findViewById(R.id.ask_category);
			mHolder.ask_categoryId = (TextView) convertView
					.findViewById(R.id.ask_categoryId);
			mHolder.line_last = (TextView) convertView.findViewById(R.id.line_last);
			mHolder.ask_table = (TextView) convertView.findViewById(R.id.ask_table);
			mHolder.ask_categoryNext = (ImageView) convertView
					.findViewById(R.id.ask_categoryNext);
			mHolder.ask_categoryImg = (ImageView) convertView
					.findViewById(R.id.ask_categoryImg);
			convertView.setTag(mHolder);
		} else {
			mHolder = (AskCategoryHolder) convertView.getTag();
		}

		mHolder.ask_category.setText(dieType.getTagTypeName());
		// Only the category with this exact name gets the extra subtitle. Every other row clears
		// it so a recycled row does not keep it.
		if (dieType.getTagTypeName().equals("三高营养")) {
			mHolder.ask_table.setText("（高糖，高脂，高压）");
		} else {
			mHolder.ask_table.setText("");
		}

		if (type.equals("now")) {
			mHolder.ask_categoryImg.setVisibility(View.GONE);
			mHolder.ask_categoryNext.setVisibility(View.GONE);
			mHolder.ask_category.setTextColor(context.getResources().getColor(
					R.color.askTv));
		} else if (type.equals("his")) {
			mHolder.ask_categoryImg.setVisibility(View.VISIBLE);
			mHolder.ask_categoryNext.setVisibility(View.VISIBLE);
			// the map gives the icon index for this tag type
			if (Integer.valueOf(DieticanChoTypeActivity.lsMap.get(""
					+ dieType.getTagTypeId())) < mImg.length) {
				mHolder.ask_categoryImg.setBackgroundResource(mImg[Integer
						.valueOf(DieticanChoTypeActivity.lsMap.get(""
								+ dieType.getTagTypeId()))]);
			}
			mHolder.ask_category.setTextColor(context.getResources().getColor(
					R.color.text_color_item));
		}
		// The divider is hidden only on the last row. It is set again on every other row, because
		// a recycled last row would otherwise stay hidden.
		if (position == mList.size() - 1) {
			mHolder.line_last.setVisibility(View.GONE);
		} else {
			mHolder.line_last.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	static class AskCategoryHolder {
		TextView ask_category;
		TextView ask_categoryId;
		TextView ask_table;
		TextView line_last;
		ImageView ask_categoryNext;
		ImageView ask_categoryImg;
	}

}
