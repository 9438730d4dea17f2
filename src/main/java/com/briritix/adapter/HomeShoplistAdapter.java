/*
 * Shows a list of goods with name, price and a small logo image, and opens the goods detail screen
 * when a row is tapped. Each bind attaches a new click listener that remembers the row position.
 * The listener checks a static flag on DieticanActivityThree before acting, so taps are ignored
 * while that flag is true; otherwise it records two analytics events and starts GoodsDetail.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.umeng.analytics.MobclickAgent;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3GoodsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.goodsShop.GoodsDetail;

import java.util.List;

public class HomeShoplistAdapter extends BaseAdapter {

	private List<V3GoodsVo> mList;

	private Context mContext;

	private LayoutInflater mInflater;

	public HomeShoplistAdapter(Context context, List<V3GoodsVo> doctorlists) {

		this.mContext = context;
		this.mList = doctorlists;

		mInflater = LayoutInflater.from(mContext);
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
		ViewHolder holder;
		// Views are inflated and found once per new row; recycled rows reuse the holder kept in
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.homeshoplistitem, null);
			holder.mTxt = (TextView) convertView.findViewById(R.id.mTxt);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.mImg = (ImageView) convertView.findViewById(R.id.mImg);
			holder.lin_click = (RelativeLayout) convertView.findViewById(R.id.lin_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTxt.setText(mList.get(position).getName());
		// The price is shown after a yuan sign without formatting, so the discounted price appears
		// in its plain string form.
		holder.price.setText("￥"+ mList.get(position).getDiscountedPrice());


		// Images show a placeholder while loading and on failure, are cached in memory and on
		// disk, and decode as RGB_565, which takes two bytes per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_placeholder)
				.showImageOnFail(R.drawable.img_placeholder)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(Config.imgUrlHead + mList.get(position).getLogoSmall(), holder.mImg, options);
		// Replacing the listener on every bind keeps a recycled row from opening the item it
		// showed before.
		holder.lin_click.setOnClickListener(new Ongetp(position));
		return convertView;
	}

	class Ongetp implements View.OnClickListener {
		private int position;

		public Ongetp(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// is_touch is a shared static flag read at click time; while it is true the tap does
			// nothing, neither logging nor navigating.
			if (!DieticanActivityThree.is_touch) {
				MobclickAgent.onEvent(mContext, "3_0_plangoods");
				MobclickAgent.onEvent(mContext, "3_0_itemdetail");
				Intent intent = new Intent(mContext, GoodsDetail.class);
				// The detail screen receives the id as a string under goodsid; for example, an id
				// of 42 is sent as "42".
				intent.putExtra("goodsid", mList.get(position).getId() + "");
				mContext.startActivity(intent);
			}
		}
	}

	private class ViewHolder {
		TextView mTxt,price;
		ImageView mImg;
		RelativeLayout lin_click;
	}

}
