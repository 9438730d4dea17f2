/*
 * Fills a ListView of asked questions, where each row shows title, doctor, doctor title,
 * department, read count and an icon. Rows are recycled through a holder kept in the view's tag.
 * Grade words in the doctor title are rewritten into job titles. The icon is loaded from
 * Config.imgUrlHead plus the item's relative URL, with a placeholder when there is no URL.
 */
package com.briritix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AsksVo;
import com.briritix.jkqapp.R;

import java.util.List;

public class AskfindAdapter extends BaseAdapter {
	private List<V3AsksVo> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public AskfindAdapter(Context mContext, List<V3AsksVo> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int postion) {
		return mList.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	private class ViewHolder {
		TextView mTxt, name, prosee, hospital,num;
		ImageView mImg;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		AskfindAdapter.ViewHolder holder = null;
		// New rows are inflated and their children cached; recycled rows reuse the holder stored
		// in their tag.
		if (view == null) {
			holder = new AskfindAdapter.ViewHolder();
			view = mInflater.inflate(R.layout.findasklist_item, null);
			holder.mTxt = (TextView) view.findViewById(R.id.mTxt);
			holder.mImg = (ImageView) view.findViewById(R.id.mImg);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.prosee = (TextView) view.findViewById(R.id.prosee);
			holder.hospital = (TextView) view.findViewById(R.id.hospital);
			holder.num = (TextView) view.findViewById(R.id.num);
			view.setTag(holder);
		} else {
			holder = (AskfindAdapter.ViewHolder) view.getTag();
		}
		holder.mTxt.setText(mList.get(position).getTitle());
		holder.name.setText(mList.get(position).getDoctor());
		// A null or empty title clears the text, so a recycled row does not keep the previous
		// row's title. The replacements run in order: for example, 副高 becomes 副主任医师 and 中级 becomes
		// 临床营养师.
		if (mList.get(position).getDoctorTitle() != null && !mList.get(position).getDoctorTitle().equals("")) {
			holder.prosee.setText(mList.get(position).getDoctorTitle().replace("中级", "临床营养师").replace("初级", "临床营养师")
					.replace("正高", "主任医师").replace("副高", "副主任医师"));
		} else {
			holder.prosee.setText("");
		}
		holder.hospital.setText(mList.get(position).getDepartment());
		// Appending "" makes a String, so setText's text overload is used and the count is shown
		// as digits.
		holder.num.setText(mList.get(position).getReadAmount()+"");
		if (mList.get(position).getIconUrl() != null && !mList.get(position).getIconUrl().equals("")) {
			// Shows the placeholder while loading and on failure, caches in memory and on disk,
			// and decodes RGB_565 bitmaps at 2 bytes per pixel instead of 4 for ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_placeholder)
					.showImageOnFail(R.drawable.img_placeholder)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().displayImage(Config.imgUrlHead + mList.get(position).getIconUrl(), holder.mImg,
					options);
		} else {
			// Without a URL the placeholder is set directly, which also replaces any image left
			// over from a recycled row.
			holder.mImg.setImageResource(R.drawable.img_placeholder);
		}

		return view;
	}
}
