/*
 * Binds a list of goods items to list rows, showing each item's name, discounted price in bold,
 * retail price and a logo image loaded through ImageLoader. getView reuses row views through a
 * ViewHolder kept in the view tag, so the child views are looked up only when a row is first
 * inflated. Tapping a row's click area is ignored while the static DieticanActivityThree.is_touch
 * flag is set. Otherwise it logs two analytics events and opens GoodsDetail with the item's id.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class HomeShoplistHomeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Held by reference, not copied, so getCount and getView always read the caller's current list
	 * contents.
	 */
	private List<V3GoodsVo> mList;

	public HomeShoplistHomeAdapter(Context c, List<V3GoodsVo> list) {
		mContext = c;
		mList = list;
		mInflater = LayoutInflater.from(c);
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
		// The row id is simply the position, not any id taken from the goods item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh inflate looks up the child views; a recycled view gets its holder back from
		// the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.homeshoplistitemnew, null);
			holder.mTxt = (TextView) convertView.findViewById(R.id.mTxt);
			holder.mImg = (ImageView) convertView.findViewById(R.id.mImg);
			holder.lin_click = (LinearLayout) convertView
					.findViewById(R.id.lin_click);
			holder.money1 = (TextView) convertView.findViewById(R.id.money1);
			holder.mon2 = (TextView) convertView.findViewById(R.id.mon2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTxt.setText(mList.get(position).getName());

		// 目前能着重显示的就是折扣价
		holder.money1.setText("￥ " + mList.get(position).getDiscountedPrice()+"");
		// Setting fake bold on the paint on every bind keeps recycled rows consistent, since each
		// row passes through here.
		TextPaint tp = holder.money1.getPaint();
		tp.setFakeBoldText(true);

		// The retail price has no space after the sign, so a value of 12.5 shows as "￥12.5".
		holder.mon2.setText("￥" + mList.get(position).getRetailedPrice()+"");

		// 图片显示配置
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_placeholder) // 默认图片
				.showImageOnFail(R.drawable.img_placeholder)
				.cacheInMemory(true) // 将下载的图片缓存到内存中
				.cacheOnDisc(true) // 将下载的图片缓存到硬盘中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 创建配置过得DisplayImageOption对象

		// The logo path is appended directly to Config.imgUrlHead with no separator added, so the
		// two parts must join cleanly as they are.
		ImageLoader.getInstance().displayImage(
				Config.imgUrlHead + mList.get(position).getLogoBig(),
				holder.mImg, options);

		// A new listener is attached on each bind, so a recycled row always opens the item now at
		// this position.
		holder.lin_click.setOnClickListener(new Ongetp(position));
		return convertView;
	}

	private class ViewHolder {
		TextView mTxt;
		ImageView mImg;
		LinearLayout lin_click;
		TextView money1;
		TextView mon2;

	}

	/*
	 * 商品点击事件
	 */
	class Ongetp implements View.OnClickListener {
		private int position;

		public Ongetp(int Int) {
			this.position = Int;
		}

		@Override
		public void onClick(View v) {
			// While this static flag is true, taps do nothing: no analytics event and no
			// navigation.
			if (DieticanActivityThree.is_touch) {
				return;
			}

			MobclickAgent.onEvent(mContext, "3_0_plangoods");// 友盟统计
			MobclickAgent.onEvent(mContext, "3_0_itemdetail");// 友盟统计
			Intent intent = new Intent(mContext, GoodsDetail.class);
			// The id is passed as a String extra under "goodsid", built by concatenating it with
			// an empty string.
			intent.putExtra("goodsid", "" + mList.get(position).getId());
			mContext.startActivity(intent);
		}
	}

}
