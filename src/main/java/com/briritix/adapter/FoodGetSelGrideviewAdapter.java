/*
 * Shows text options in a grid and marks the selected ones according to a boolean array shared
 * with the caller. The adapter only reads sel. The caller flips entries and then calls
 * notifyDataSetChanged to redraw. sel must be at least as long as the list, because it is indexed
 * by the same position.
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

public class FoodGetSelGrideviewAdapter extends BaseAdapter {
	private List<String> mFamilyMemberVos = new ArrayList<String>();
	private Context context;
	private boolean[] sel;

	public FoodGetSelGrideviewAdapter(Context context,
			List<String> memberVos, boolean[] sel) {
		this.mFamilyMemberVos = memberVos;
		this.context = context;
		this.sel = sel;
	}

	@Override
	public int getCount() {
		return mFamilyMemberVos.size();
	}

	@Override
	public Object getItem(int position) {
		return mFamilyMemberVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			// The row is inflated with no parent and not attached, so the caller's grid adds it.
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_foodget_seltype_item,null,false);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.text_sel = (TextView) convertView.findViewById(R.id.text_sel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(mFamilyMemberVos.get(position));
		// A selected option gets the green round background, white text and a visible text_sel
		// marker. An unselected one gets the gray background and hometext color. Every property is
		// set in both branches so that recycled cells don't keep the old styling.
		if (sel[position]) {
			holder.text.setBackgroundResource(R.drawable.setbg_round_green);
			holder.text.setTextColor(context.getResources().getColor(R.color.white));
			holder.text_sel.setVisibility(View.VISIBLE);
		} else {
			holder.text.setBackgroundResource(R.drawable.setbg_round_graynew);
			holder.text.setTextColor(context.getResources().getColor(R.color.hometext));
			holder.text_sel.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView text,text_sel;
	}

}
