/*
 * Shows each FoodRecommendResultVo as a row with a picture, a name and an introduction. The
 * picture is loaded asynchronously through the shared ImageLoader. The list is read by reference,
 * so items the caller appends appear after notifyDataSetChanged.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.FoodRecommendResultVo;
import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 推荐食物列表：图片、名称和简介。列表由调用方持有，加载更多时直接追加后刷新。
 */
public class FoodGetDetailListAdapter extends BaseAdapter {
    private List<FoodRecommendResultVo> mList;
    private LayoutInflater mInflater;

    public FoodGetDetailListAdapter(Context mContext, List<FoodRecommendResultVo> mList) {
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
            convertView = mInflater.inflate(R.layout.food_get_detail_list_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.des = (TextView) convertView.findViewById(R.id.des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is read once, so all three fields come from the same object.
        FoodRecommendResultVo vo = mList.get(position);
        // 图片地址与详情页相同：服务器地址 + picUrl
        ImageLoader.getInstance().displayImage(ApiService.serverUrl + vo.getPicUrl(), holder.img);
        holder.name.setText(vo.getFoodName());
        // Only the exact "<br/>" tag is removed, so "a<br/>b" becomes "ab" with no space.
        // getIntroduce must not return null, or replace throws.
        holder.des.setText(vo.getIntroduce().replace("<br/>", ""));
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView name, des;
    }
}
