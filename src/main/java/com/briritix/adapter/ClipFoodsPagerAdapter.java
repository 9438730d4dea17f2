/*
 * Binds food items into recycled pager pages showing an image, a title and an introduction, and
 * opens the food detail screen when a page's clickable area is tapped. getView inflates a page
 * only when none is recycled, keeps its views in a ViewHolder stored as the view's tag, and
 * rebinds on reuse. Ongetp carries the page position into the click handler, which reports a read,
 * bumps the local count and hands the item to FoodsDetailActivity through static fields of Config.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.food.FoodsDetailActivity;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ClipFoodsPagerAdapter extends RecyclingPagerAdapter {

	private List<V3FoodsVo> mList;	
	private Context mContext;

	private LayoutInflater mInflater;
	
    public ClipFoodsPagerAdapter(Context mContext, List<V3FoodsVo> mList) {
        this.mList = mList;
        this.mContext=mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A null convertView means no page is being recycled, so the layout is inflated and its
        // children looked up once; otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.homegoodshoritem, null);
            holder.mImg = (ImageView)convertView.findViewById(R.id.mImg);
            holder.title=(TextView)convertView.findViewById(R.id.title);
            holder.des=(TextView)convertView.findViewById(R.id.des);
            holder.lin_click=(LinearLayout)convertView.findViewById(R.id.lin_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_placeholder).showImageOnFail(R.drawable.img_placeholder)
		.cacheInMemory(true)// 内存
		.cacheOnDisc(true)// 磁盘
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置每个像素bit数
		.build();
      // The image URL is Config.imgUrlHead with the item's img path appended; the placeholder
      // shows while loading and on failure.
      ImageLoader.getInstance().displayImage(Config.imgUrlHead+mList.get(position).getImg(),
			holder.mImg,options);
      
      holder.title.setText(mList.get(position).getTitle());
      holder.des.setText(mList.get(position).getIntroduction());
      
      // A new listener is set on every bind so a recycled page never keeps the position of the
      // item it showed before.
      holder.lin_click.setOnClickListener(new Ongetp(position));
      
          return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    private class ViewHolder {
    	ImageView mImg;
    	TextView  title,des;
    	LinearLayout lin_click;
    }
    
    /**
     * Remembers the position it was created for and looks the item up in mList only at click time.
     */
    class Ongetp implements View.OnClickListener{
    	private int position;
    	public Ongetp(int position){
    		this.position=position;
    	}
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext,"3_0_plangoods");
			MobclickAgent.onEvent(mContext,"3_0_itemdetail");
			// Fire-and-forget: both callbacks are empty, so the local count below is incremented
			// whether or not the request succeeds.
			ApiService.getHttpService().addfoodsreadnum(mList.get(position).getId(), new Callback<V3FoodsVo>() {

				@Override
				public void success(V3FoodsVo foods, Response arg1) {

				}

				@Override
				public void failure(RetrofitError retrofitError) {
				}
			});
			mList.get(position).setReadCountForApp(mList.get(position).getReadCountForApp()+1);
			notifyDataSetChanged();
			// likemap is emptied and then holds only this position as a string key mapped to "-1",
			// e.g. position 2 gives {"2": "-1"}.
			Config.likemap.clear();
			Config.likemap.put(position+"", "-1");
			// Config.foodsVo is set before startActivity because the intent carries no extras for
			// the detail screen.
			Config.foodsVo=mList.get(position);
			Intent intent=new Intent(mContext,FoodsDetailActivity.class);
			mContext.startActivity(intent);
		}    		
    }
}
