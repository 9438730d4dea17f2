/*
 * Lists favorite entries as rows with a picture, a title and an abstract, and hides a divider
 * under the last row. Rows are recycled through a ViewHolder kept in the view's tag. Every field
 * is rebound on each call, so a reused row shows only the current entry.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.AppFavoriteChronicDetailVo;
import com.briritix.jkqapp.R;

import java.util.List;

public class FavriteAdapter extends BaseAdapter {
	private List<AppFavoriteChronicDetailVo> mTalkMes;
	private LayoutInflater mLayoutInflater;
	private Context context;

	public FavriteAdapter(Context context,
			List<AppFavoriteChronicDetailVo> mTalkMes) {
		this.mTalkMes = mTalkMes;
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mTalkMes.size();
	}

	@Override
	public Object getItem(int position) {
		return mTalkMes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.favrite_list_item,
					null);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			mViewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			mViewHolder.line_last = (TextView) convertView
					.findViewById(R.id.line_last);
			mViewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The picture URL is serverUrl with getPic appended directly, not passed as a file
		// parameter.
		ImageLoader.getInstance().displayImage(
				ApiService.serverUrl + mTalkMes.get(position).getPic(),
				mViewHolder.pic);
		mViewHolder.title.setText(mTalkMes.get(position).getTitle());
		mViewHolder.content.setText(mTalkMes.get(position).getAbstracts());
		// Only the final row hides its divider. For example, with 3 items position 2 hides it, and
		// positions 0 and 1 show it. Both branches set visibility because a recycled row may have
		// been the last row before.
		if (position == mTalkMes.size() - 1) {
			mViewHolder.line_last.setVisibility(View.GONE);
		} else {
			mViewHolder.line_last.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Because this holder is not static, each instance also keeps a reference to its adapter.
	 */
	class ViewHolder {
		TextView title;
		TextView content;
		TextView line_last;
		ImageView pic;
	}

}
