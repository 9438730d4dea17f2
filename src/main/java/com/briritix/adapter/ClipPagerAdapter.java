/*
 * Binds article items into recycled pager pages showing an icon, a name and a read count, and
 * opens a web view screen for an article when its clickable layout is tapped. getView inflates
 * once per page, keeps the children in a ViewHolder tag, then rebinds text, image and listener for
 * the current position. A click reports a read to the server and passes the article's link and
 * sharing fields to ReadWebviewPag as intent extras.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.find.ReadWebviewPag;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ClipPagerAdapter extends RecyclingPagerAdapter {

	private List<V3AskArticlesVo> mData;	
	private Context mContext;

	private LayoutInflater mInflater;
	
    public ClipPagerAdapter(List<V3AskArticlesVo> data, Context mContext) {
        this.mData = data;
        this.mContext=mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dietican_home_class_item, null);
            holder.img=(ImageView)convertView.findViewById(R.id.img);
            holder.title=(TextView)convertView.findViewById(R.id.title);
            holder.readnum=(TextView)convertView.findViewById(R.id.readnum);
            holder.re_click=(RelativeLayout)convertView.findViewById(R.id.re_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.title.setText(mData.get(position).getName());
        // Prefixing an empty string turns the numeric read amount into text; passing a bare int to
        // setText would be taken as a string resource id.
        holder.readnum.setText(""+mData.get(position).getReadAmount());
        
        
        DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_placeholder).showImageOnFail(R.drawable.img_placeholder).cacheInMemory(true)// 内存
		.cacheOnDisc(true)// 磁盘
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置每个像素bit数
		.build();
      // The icon URL is Config.imgUrlHead plus the item's icon path, with the same placeholder for
      // loading and failure.
      ImageLoader.getInstance().displayImage(Config.imgUrlHead+mData.get(position).getIconUrl(), holder.img, options);
      
      // The anonymous listener captures the final position parameter and is replaced on every
      // bind, so a recycled page opens the article it now shows.
      holder.re_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	MobclickAgent.onEvent(mContext, "3_0_newketang");
		    	// Fire-and-forget read report with empty callbacks; unlike the food pager, the
		    	// displayed read amount is not changed locally after a click.
		    	ApiService.getHttpService().addreadnum(mData.get(position).getId(), new Callback<Void>() {

					@Override
					public void success(Void result, Response arg1) {

					}

					@Override
					public void failure(RetrofitError retrofitError) {

					}
				});
		    	
				Intent intent=new Intent(mContext,ReadWebviewPag.class);
				intent.putExtra("type", "nutrotionclass");
				intent.putExtra("url", mData.get(position).getLinkUrl());
				intent.putExtra("title", mData.get(position).getName());
				// The title and content extras both carry the article name, and iconurl carries
				// getWeixinUrl's value rather than the icon path used for the page image.
				intent.putExtra("content", mData.get(position).getName());
				intent.putExtra("iconurl", mData.get(position).getWeixinUrl());
				mContext.startActivity(intent);				
				
			}
		});
        
        return convertView;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    private class ViewHolder {
        ImageView img;
        TextView  title,readnum;
        RelativeLayout  re_click;
    }
}
