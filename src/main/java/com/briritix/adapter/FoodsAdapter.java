/*
 * Renders each V3FoodsVo as a row with a picture, title, introduction, read count and like count.
 * A click on the row's lin_click area goes to Ongetp. Ongetp sends a read-count request to the
 * server and raises the local count at once. It then records the position in Config.likemap, puts
 * the item in Config.foodsVo and opens FoodsDetailActivity. The detail screen is handed its data
 * through those static Config fields, not through the Intent.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.food.FoodsDetailActivity;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 食谱列表：图片、标题、简介、阅读数和点赞数。点击一行时阅读数加一，并打开食谱详情。
 */
public class FoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<V3FoodsVo> mList;
    private LayoutInflater mInflater;

    public FoodsAdapter(Context mContext, List<V3FoodsVo> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.foods_list_item, null);
            holder.mImg = (ImageView) convertView.findViewById(R.id.mImg);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.des = (TextView) convertView.findViewById(R.id.des);
            holder.readnum = (TextView) convertView.findViewById(R.id.readnum);
            holder.like_tx = (TextView) convertView.findViewById(R.id.like_tx);
            holder.lin_click = (LinearLayout) convertView.findViewById(R.id.lin_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new options object is built for every row drawn. The placeholder shows while loading
        // and on failure, caching avoids repeat downloads, and RGB_565 uses two bytes per pixel
        // instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_placeholder).showImageOnFail(R.drawable.img_placeholder)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(Config.imgUrlHead + mList.get(position).getImg(),
                holder.mImg, options);
        holder.title.setText(mList.get(position).getTitle());
        holder.des.setText(mList.get(position).getIntroduction());
        // Concatenating with "" turns the numeric counts into text, avoiding the setText(int)
        // overload that looks up a string resource.
        holder.readnum.setText("" + mList.get(position).getReadCountForApp());
        holder.like_tx.setText("" + mList.get(position).getGoodCount());
        // A new listener is bound on every call so it carries this row's position and replaces the
        // one a recycled view held.
        holder.lin_click.setOnClickListener(new Ongetp(position));
        return convertView;
    }

    private class ViewHolder {
        ImageView mImg;
        TextView title, des, readnum, like_tx;
        LinearLayout lin_click;
    }

    /**
     * The position is captured at bind time and looked up in mList when clicked, so the click acts
     * on whatever item then sits at that index.
     */
    class Ongetp implements View.OnClickListener {
        private int position;

        public Ongetp(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The request is asynchronous and both callbacks are empty, so the local count below
            // rises immediately whatever the server answers.
            ApiService.getHttpService().addfoodsreadnum(mList.get(position).getId(), new Callback<V3FoodsVo>() {

                @Override
                public void success(V3FoodsVo foods, Response arg1) {

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                }
            });
            // Raising the count on the shared item and redrawing shows the new value in the list
            // right away; for example, 12 becomes 13.
            mList.get(position).setReadCountForApp(mList.get(position).getReadCountForApp() + 1);
            notifyDataSetChanged();
            // 详情页点赞后把此位置的值改掉，列表页 onResume 时据此给点赞数加一
            Config.likemap.clear();
            // Clearing first leaves likemap holding only this position, as a string key mapped to
            // "-1".
            Config.likemap.put(position + "", "-1");
            // Must be set before startActivity, since the detail screen takes its item from this
            // static field.
            Config.foodsVo = mList.get(position);
            Intent intent = new Intent(mContext, FoodsDetailActivity.class);
            // Started without FLAG_ACTIVITY_NEW_TASK, so mContext needs to be an Activity context.
            mContext.startActivity(intent);
        }
    }
}
