/*
 * Renders tags into grid cells from the grideview_moreseltag_item layout: an icon image fetched by
 * prefixing Config.imgUrlHead to the tag's icon, the tag name, and a selection overlay shown for
 * positions present in the caller's map. Because the map is held by reference, the caller changes
 * the selection by editing the map and refreshing the adapter.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3TagsVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridViewMoreSelTagAdapter extends BaseAdapter {
	private List<V3TagsVo> mList = new ArrayList<>();

	private Context mContext;
    /**
     * Keys are cell positions written as strings; values are ignored by this adapter.
     */
    Map<String,String> sel_tag = new HashMap<String,String>();
	public GridViewMoreSelTagAdapter(Context context, List<V3TagsVo> MoneyPayment,Map<String,String> sum) {

		this.mContext = context;
		this.mList = MoneyPayment;
		this.sel_tag = sum;
	}

	
	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are found once per inflated cell and reused from the tag afterwards.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grideview_moreseltag_item, null, false);
			holder.text_bg =  (ImageView) convertView.findViewById(R.id.text_bg);
			holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
			holder.item_lin =  (RelativeLayout) convertView.findViewById(R.id.item_lin);
			holder.selbg =  (TextView) convertView.findViewById(R.id.selbg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(Config.imgUrlHead + mList.get(position).getIcon(), holder.text_bg);
		holder.text_content.setText(mList.get(position).getName());
		
		// position+"" turns index 0 into key "0", so selection is tied to the index in mList
		// rather than to a tag object.
		if (sel_tag.containsKey(position+""))
		{
			holder.selbg.setVisibility(View.VISIBLE);
		} else {
			holder.selbg.setVisibility(View.GONE);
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

		ImageView text_bg ;
		TextView selbg;
		TextView text_content;
		RelativeLayout item_lin;
	}

}
