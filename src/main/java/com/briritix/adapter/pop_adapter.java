/*
 * Shows a plain list of strings as single-text rows for a dropdown, recycling rows through a
 * holder stored in the view tag. It keeps the caller's list rather than a copy, so the rows follow
 * whatever the list holds at the next getView.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 下拉选择列表：每行一个监测项名称。列表由调用方持有，调用方交换选项后调用 notifyDataSetChanged()。
 */
public class pop_adapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared with the caller; getCount and getView read it live, so changing it without
     * notifyDataSetChanged leaves the shown rows out of step.
     */
    private List<String> mList;

    public pop_adapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_item, null, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rewritten on each bind, because a recycled row keeps its old text.
        holder.text.setText(mList.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView text;
    }
}
