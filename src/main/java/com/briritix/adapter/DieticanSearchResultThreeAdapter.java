/*
 * Binds DieticanDetailVo search results to rows showing an avatar, a name, a display title, a
 * department, a price and an optional level tag. getView reuses rows through a ViewHolder tag and
 * sets every shown field on each call. Tapping the re_click area logs an analytics event and then
 * opens DieticanHomePageNew with the entry. The list is read without null checks, so it must not
 * be null.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.util.RoundImageView;

import java.util.List;

public class DieticanSearchResultThreeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<DieticanDetailVo> mList;

	public DieticanSearchResultThreeAdapter(Context context,
			List<DieticanDetailVo> lists) {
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

		// Views are found only when a row is first inflated, then kept in the tag for recycled
		// rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.dietican_search_three_item, null);
			holder.avata = (RoundImageView) convertView
					.findViewById(R.id.avata);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.jobtitle = (TextView) convertView.findViewById(R.id.jobtitle);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.jobtag = (TextView) convertView.findViewById(R.id.jobtag);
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
		// The name is rebound every time so a recycled row never shows the previous entry's name.
		holder.name.setText(mList.get(position).getDieticanName());
		// A null title clears the view. Grade terms in a non-null title are replaced with display
		// titles.
		if (mList.get(position).getTitle() != null) {

			holder.jobtitle.setText(mList.get(position).getTitle()
					.replace("中级", "临床营养师").replace("初级", "临床营养师")
					.replace("正高", "主任医师").replace("副高", "副主任医师"));

		} else {
			holder.jobtitle.setText("");
		}
		holder.company.setText(mList.get(position).getDepartment());
		holder.money.setText(mList.get(position).getChargeQusetionPrice());
		// The level tag shows only when the level is neither null nor the literal text "null",
		// which covers both kinds of missing value. Otherwise the tag is hidden, not blanked.
		if (mList.get(position).getDepartmentLevel() != null
				&& !mList.get(position).getDepartmentLevel()
						.equals("null")) {
			holder.jobtag.setText(mList.get(position).getDepartmentLevel());
			holder.jobtag.setVisibility(View.VISIBLE);
		} else {
			holder.jobtag.setVisibility(View.GONE);
		}

		// The listener goes on re_click, not on the whole row, and is reattached on every bind so
		// it uses the current position.
		holder.re_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The analytics event is recorded before the activity starts, so each tap counts
				// even if navigation fails.
				MobclickAgent.onEvent(mContext, "3_0_allcancerdoc");
				Intent intent = new Intent(mContext, DieticanHomePageNew.class);
				Bundle mbundle = new Bundle();
				// The entry is passed under "dieticanVo", the same key the attention list uses to
				// open this screen.
				mbundle.putSerializable("dieticanVo", mList.get(position));
				intent.putExtras(mbundle);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		RoundImageView avata;
		TextView name;
		TextView money;
		TextView jobtitle;
		TextView company;
		TextView jobtag;
		RelativeLayout re_click;
	}
}
