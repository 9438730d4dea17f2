/*
 * Renders strings that encode delimited records as rows of up to three text columns, with the
 * layout picked by the type code given to the constructor. Each item has "|" replaced with "," and
 * is then split on commas. Type "3" fills two columns and hides the middle one. Types "1" and "2"
 * fill three columns and color all three with cardDel when the fourth field is "1", and with
 * text_color_item otherwise. For any other type code, no text is set, so a recycled row keeps its
 * old text.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

public class FoodDetailLookAdapter extends BaseAdapter {

	private List<String> mList = new ArrayList<String>();
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * equals is called on this value in getView, so it must not be null.
	 */
	private String type;

	public FoodDetailLookAdapter(Context context, List<String> strings,
			String type) {
		this.mContext = context;
		this.mList = strings;
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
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

	public View getView(int position, View convertView, ViewGroup parent) {

		vHolder mHolder = null;
		if (convertView == null) {
			mHolder = new vHolder();
			convertView = mInflater.inflate(R.layout.foodgetdetaillookitem,
					null);
			mHolder.left = (TextView) convertView.findViewById(R.id.left);
			mHolder.right = (TextView) convertView.findViewById(R.id.right);
			mHolder.middle = (TextView) convertView.findViewById(R.id.middle);

			convertView.setTag(mHolder);
		} else {
			mHolder = (vHolder) convertView.getTag();
		}
		// Type "3" needs at least two fields per item, for example "Rice|200g" becomes ["Rice",
		// "200g"]. The type is fixed for the adapter, so the middle column never has to be made
		// visible again.
		if (type.equals("3")) {
			mHolder.middle.setVisibility(View.GONE);
			// A null item skips binding, so a recycled row keeps the texts of whatever it showed
			// before.
			if (mList.get(position) != null) {
				System.out.println("ssss1---:" + mList.get(position));
				// String.replace works on literal text, so "|" is not treated as a regex. split
				// drops trailing empty strings, so "a|b|c|" becomes "a,b,c," and then ["a", "b",
				// "c"], with no fourth field.
				String[] strings = mList.get(position).replace("|", ",")
						.split(",");
				System.out.println("ssss---:" + strings[0]);
				mHolder.left.setText(strings[0]);
				mHolder.right.setText(strings[1]);
			}

		} else if (type.equals("2")) {
			if (mList.get(position) != null) {
				System.out.println("ssss1---:" + mList.get(position));
				String[] strings = mList.get(position).replace("|", ",")
						.split(",");
				System.out.println("ssss---:" + strings[0]);
				mHolder.left.setText(strings[0]);
				mHolder.middle.setText(strings[1]);
				mHolder.right.setText(strings[2]);
				// Types "1" and "2" need four fields. For example, "a|b|c|1" puts a, b and c in
				// the three columns and colors them with cardDel. Colors are set in both branches
				// because a recycled row keeps its previous colors.
				if (strings[3].equals("1")) {
					mHolder.left.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));// 表示已删除
					mHolder.middle.setTextColor(mContext.getResources()
							.getColor(R.color.cardDel));// 表示已删除
					mHolder.right.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));// 表示已删除
				} else {
					mHolder.left.setTextColor(mContext.getResources().getColor(
							R.color.text_color_item));// 表示未删除
					mHolder.middle.setTextColor(mContext.getResources().getColor(
							R.color.text_color_item));// 表示未删除
					mHolder.right.setTextColor(mContext.getResources().getColor(
							R.color.text_color_item));// 表示未删除
				}
			}
		} else if (type.equals("1")) {
			if (mList.get(position) != null) {
				System.out.println("ssss1---:" + mList.get(position));
				String[] strings = mList.get(position).replace("|", ",")
						.split(",");
				System.out.println("ssss---:" + strings[0]);
				mHolder.left.setText(strings[0]);
				mHolder.middle.setText(strings[1]);
				mHolder.right.setText(strings[2]);
				if (strings[3].equals("1")) {
					mHolder.left.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));// 表示已删除
					mHolder.middle.setTextColor(mContext.getResources()
							.getColor(R.color.cardDel));// 表示已删除
					mHolder.right.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));// 表示已删除
				} else {
					mHolder.left.setTextColor(mContext.getResources().getColor(
							R.color.text_color_item));// 表示未删除
					mHolder.middle.setTextColor(mContext.getResources().getColor(
							R.color.text_color_item));// 表示未删除
					mHolder.right.setTextColor(mContext.getResources().getColor(
							R.color.text_color_item));// 表示未删除
				}
			}
		}

		return convertView;
	}

	static class vHolder {
		TextView left, right, middle;
	}

}
