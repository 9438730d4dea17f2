/*
 * Shows each V3FoodSourceVo as a row with the ingredient's name and amount. One inflater built in
 * the constructor serves every new row. Recycled rows get their cached TextViews from the view's
 * tag.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.beanv3.V3FoodSourceVo;
import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 食谱用料列表：每行一种食材及其用量。列表由调用方持有（展开/收起时清空重填后刷新）。
 */
public class FoodsSourceAdapter extends BaseAdapter {
    private List<V3FoodSourceVo> mList;
    private LayoutInflater mInflater;

    public FoodsSourceAdapter(Context mContext, List<V3FoodSourceVo> mList) {
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Counts the caller's list at call time, so after a clear and refill the new size applies
        // once notifyDataSetChanged runs.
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
            // With a null parent, the layout_ attributes on the row's root are not applied, since
            // no parent exists to build layout params from.
            convertView = mInflater.inflate(R.layout.foods_source_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and amount are both set on every call so a recycled row never keeps an ingredient
        // from before the list was refilled.
        holder.name.setText(mList.get(position).getName());
        holder.amount.setText(mList.get(position).getAmount());
        return convertView;
    }

    private class ViewHolder {
        TextView name, amount;
    }
}
