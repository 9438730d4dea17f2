/*
 * Shows each V3PRecordInfoVo as a row with its title and date. One inflater is created up front
 * and reused for every new row, and recycled rows get their two cached TextViews back from the
 * view's tag.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.beanv3.V3PRecordInfoVo;
import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 已诊疗记录列表：每行显示记录标题和日期。
 */
public class DieticanInfoRecordAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, so rows reflect its contents at the time each row is
     * drawn.
     */
    private List<V3PRecordInfoVo> mList;

    public DieticanInfoRecordAdapter(Context context, List<V3PRecordInfoVo> lists) {
        mList = lists;
        mInflater = LayoutInflater.from(context);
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
            // Inflated only when no recycled row is offered; the holder then caches both
            // TextViews.
            convertView = mInflater.inflate(R.layout.dietican_info_record_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title and date are both set on every call so a recycled row never mixes fields from two
        // records.
        holder.title.setText(mList.get(position).getTitle());
        holder.time.setText(mList.get(position).getDate());
        return convertView;
    }

    private class ViewHolder {
        TextView title, time;
    }
}
