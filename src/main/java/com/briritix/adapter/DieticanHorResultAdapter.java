/*
 * Binds a list of DieticanDetailVo entries to rows showing a round avatar, a name and a display
 * title. getView inflates dietican_hor_item only when no recycled view is given and keeps the
 * looked-up views in a ViewHolder tag. It then rebinds the avatar, name and title on every call,
 * so a reused row never shows the previous entry. The adapter attaches no click handling.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.util.RoundImageView;

import java.util.List;

public class DieticanHorResultAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * The list is read directly in every method, so it must not be null.
	 */
	private List<DieticanDetailVo> mList;

	public DieticanHorResultAdapter(Context context, List<DieticanDetailVo> lists) {
		mContext = context;
		mList = lists;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Views are looked up only for a newly inflated row. Recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.dietican_hor_item, null);
			holder.avata = (RoundImageView) convertView
					.findViewById(R.id.avata);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.jobtitle = (TextView) convertView.findViewById(R.id.jobtitle);
			holder.re_click = (RelativeLayout) convertView
					.findViewById(R.id.re_click);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置个人头像！！！
		ImageLoader.getInstance().displayImage(
				ApiService.serverUrl + "index/processDownload?file="
						+ mList.get(position).getDieticanImg(), holder.avata);
		// The name is set on every bind, so a recycled row loses the previous entry's name.
		holder.name.setText(mList.get(position).getDieticanName());
		// A null title clears the text. A non-null title has its grade terms replaced with display
		// titles.
		if (mList.get(position).getTitle() != null) {
			holder.jobtitle.setText(mList.get(position).getTitle()
					.replace("中级", "临床营养师").replace("初级", "临床营养师")
					.replace("正高", "主任医师").replace("副高", "副主任医师"));
		} else {
			// The title is cleared explicitly so a recycled row does not keep an earlier entry's
			// title.
			holder.jobtitle.setText("");
		}
		return convertView;
	}
	

	/**
	 * Views for one inflated row, created once and stored as that row's tag.
	 */
	private class ViewHolder {
		RoundImageView avata;
		TextView name;
		TextView jobtitle;
		RelativeLayout re_click;
	}
}
