/*
 * Supplies one row per V3AreaVo, showing its name. It reads the caller's list by reference and
 * inflates area_sel_item only when the list view has no recycled row to offer.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.beanv3.V3AreaVo;
import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 地区选择列表：每行显示一个地区名称（省、市或区县，取决于当前所选层级）。
 */
public class AreaSelAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<V3AreaVo> mList;
    private LayoutInflater mInflater;

    public AreaSelAdapter(Context mContext, List<V3AreaVo> mList) {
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
        // Ids are simply positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder stored as the view's tag caches the TextView, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.area_sel_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.area_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every call because a recycled row still shows the area it displayed
        // last.
        holder.name.setText(mList.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView name;
    }
}
