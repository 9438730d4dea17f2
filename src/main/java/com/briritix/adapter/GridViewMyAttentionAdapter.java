/*
 * Fills an image grid from a list of full image addresses, one picture per cell. The display
 * options are built once in the constructor and shared by every cell. Each getView call hands the
 * address for its position to the shared ImageLoader, which loads it into either the new or the
 * recycled ImageView.
 */
package com.briritix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 动态和评价的图片网格：mList 中是完整的图片地址，每格显示一张。
 */
public class GridViewMyAttentionAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private DisplayImageOptions options;

    public GridViewMyAttentionAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // Built once here rather than per cell; the placeholder shows while loading and after a
        // failure, and results are cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_placeholder).showImageOnFail(R.drawable.img_placeholder)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_my_attention_pic_item, null, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Called on every bind, even for a recycled cell, so the loader replaces the previous
        // position's picture; the address is used as given, with no prefix added.
        ImageLoader.getInstance().displayImage(mList.get(position), holder.img, options);
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
    }
}
