/*
 * Shows a list of article items as rows with the item's icon, name, creation date and read count.
 * The item's type decides whether a new row is inflated and with which layout. A fresh holder is
 * looked up and set as the tag on every call, whether or not a row was reused. Icons load through
 * the shared ImageLoader from Config.imgUrlHead plus the item's icon path.
 */
package com.briritix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.jkqapp.R;

import java.util.List;

public class TumorNutritionClassAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mLayoutInflater;

	private List<V3AskArticlesVo> mTalkMes;

	public TumorNutritionClassAdapter(Context context, List<V3AskArticlesVo> mTalkMes) {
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

		// A new row is inflated on every call for type "0" or "1". For any other type the
		// passed-in convertView is kept, or a normal row is inflated when none is passed in.
		ViewHolder mViewHolder = new ViewHolder();

		// 类型 "0" 使用置顶布局，"1" 使用普通布局
		if (mTalkMes.get(position).getType().equals("0")) {
			convertView = mLayoutInflater.inflate(R.layout.nutrition_class_top_item, null);
		} else if (mTalkMes.get(position).getType().equals("1") || convertView == null) {
			// getType() is called on each item without a null check, so every item needs a
			// non-null type.
			convertView = mLayoutInflater.inflate(R.layout.nutrition_class_item, null);
		}

		// Lookups run on every call, even when convertView was kept, and the new holder replaces
		// whatever tag the row had.
		mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
		mViewHolder.content = (TextView) convertView.findViewById(R.id.content);
		mViewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
		mViewHolder.readnum = (TextView) convertView.findViewById(R.id.readnum);
		mViewHolder.re_click = (RelativeLayout) convertView.findViewById(R.id.re_click);
		convertView.setTag(mViewHolder);
		// This first load uses the loader's default options and runs even for a null or empty icon
		// path. It is followed either by a second load with options or by setting the placeholder.
		ImageLoader.getInstance().displayImage(Config.imgUrlHead + mTalkMes.get(position).getIconUrl(), mViewHolder.pic);

		if (mTalkMes.get(position).getIconUrl() != null && !mTalkMes.get(position).getIconUrl().equals("")) {

			// Shows the placeholder while loading and on failure, caches in memory and on disk,
			// and decodes as RGB_565 at two bytes per pixel instead of four. For example, a 200 by
			// 200 icon takes 80,000 bytes rather than 160,000.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.img_placeholder)
					.showImageOnFail(R.drawable.img_placeholder).cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().displayImage(Config.imgUrlHead + mTalkMes.get(position).getIconUrl(),
					mViewHolder.pic, options);

		} else {

			mViewHolder.pic.setImageResource(R.drawable.img_placeholder);

		}

		mViewHolder.title.setText(mTalkMes.get(position).getName());// 标题
		mViewHolder.content.setText(mTalkMes.get(position).getCreateDate());// 发布时间
		mViewHolder.readnum.setText(mTalkMes.get(position).getReadAmount() + "");// 阅读数

		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content,readnum;
		ImageView pic;

		RelativeLayout re_click;
	}
}
