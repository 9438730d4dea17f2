/*
 * Binds recipe step objects to list rows and keeps each row's views in a holder stored in the
 * row's tag, so recycled rows skip the findViewById lookups. Each row shows a number derived from
 * its position, the step text and, when the step has an image name, a picture loaded through the
 * shared ImageLoader from Config.imgUrlHead plus that name. The caller's list is kept by
 * reference, so changes to it show only after notifyDataSetChanged.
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
import com.briritix.beanv3.V3FoodStepVo;
import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 食谱做法步骤列表：步骤序号（从 1 开始）、步骤说明，有图时显示步骤图。
 */
public class FoodsStepAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView read it directly, so it must not be
     * null.
     */
    private List<V3FoodStepVo> mList;
    private LayoutInflater mInflater;

    public FoodsStepAdapter(Context mContext, List<V3FoodStepVo> mList) {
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
        // Ids are just positions, so they shift when steps are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and looked up; a recycled row brings its holder back
        // through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.foods_step_item, null);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 shows "1" and position 4 shows "5"; concatenating with "" turns the int into
        // text, because setText with a bare int would be read as a resource id.
        holder.num.setText("" + (position + 1));
        holder.content.setText(mList.get(position).getContent());
        // 没有步骤图时隐藏图片，避免复用的行显示上一行的图
        if (mList.get(position).getImg() != null && !mList.get(position).getImg().equals("")) {
            holder.img.setVisibility(View.VISIBLE);
            // The options are rebuilt for every row that has an image; the placeholder shows while
            // loading and after a failed load, and RGB_565 uses half the memory per pixel of
            // ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_placeholder).showImageOnFail(R.drawable.img_placeholder)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // The stored value is appended to the shared prefix, so a step image named "a.jpg" is
            // requested as Config.imgUrlHead followed by "a.jpg".
            ImageLoader.getInstance().displayImage(Config.imgUrlHead + mList.get(position).getImg(),
                    holder.img, options);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView num, content;
        ImageView img;
    }
}
