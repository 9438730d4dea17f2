/*
 * Shows a list of article items as rows that always use the normal article layout, each with the
 * item's icon, name, creation date and read count. getView ignores any recycled row and inflates a
 * new row and holder on each call. It then binds the row from the item at that position.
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

public class TumorNutritionClassHomeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mLayoutInflater;

	private List<V3AskArticlesVo> mTalkMes;

	public TumorNutritionClassHomeAdapter(Context context, List<V3AskArticlesVo> mTalkMes) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder = new ViewHolder();

		// The passed-in convertView is overwritten, so no row is reused. Each call costs one
		// inflate and five view lookups.
		convertView = mLayoutInflater.inflate(R.layout.nutrition_class_item, null);

		mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
		mViewHolder.content = (TextView) convertView.findViewById(R.id.content);
		mViewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
		mViewHolder.readnum = (TextView) convertView.findViewById(R.id.readnum);
		mViewHolder.re_click = (RelativeLayout) convertView.findViewById(R.id.re_click);
		convertView.setTag(mViewHolder);
		
		// Loads with default options even for a null or empty icon path. A non-empty path is then
		// loaded again into the same view with the options below; an empty one gets the
		// placeholder image instead.
		ImageLoader.getInstance().displayImage(Config.imgUrlHead + mTalkMes.get(position).getIconUrl(), mViewHolder.pic);

		if (mTalkMes.get(position).getIconUrl() != null && !mTalkMes.get(position).getIconUrl().equals("")) {

			// Shows the placeholder while loading and on failure, caches in memory and on disk,
			// and decodes as RGB_565 at two bytes per pixel rather than four.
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
		// The read count is turned into text by adding an empty string, so a count of 12 shows as
		// 12.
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
