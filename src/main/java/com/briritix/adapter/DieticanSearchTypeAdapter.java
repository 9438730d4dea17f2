/*
 * Lists filter option strings. Each row whose is_sel flag is true shows its text in the alahgreen
 * colour with its selbg view visible. Other rows use the hometext colour with selbg gone. The
 * array is read by reference and never changed here, so the caller flips flags and calls
 * notifyDataSetChanged.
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
 * 营养师搜索的筛选条件列表（地区或擅长领域）：is_sel[i] 为 true 的一项显示为当前选中（绿色文字加勾选图标）。
 */
public class DieticanSearchTypeAdapter extends BaseAdapter {

    /**
     * Kept for looking up the two text colours from resources in getView.
     */
    private Context mContext;
    private List<String> mList;
    /**
     * Parallel to mList; it must be at least as long as the list.
     */
    private boolean[] is_sel;
    private LayoutInflater mInflater;

    public DieticanSearchTypeAdapter(Context context, List<String> list, boolean[] is_sel) {
        this.mContext = context;
        this.mList = list;
        this.is_sel = is_sel;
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
            convertView = mInflater.inflate(R.layout.dietican_search_type_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.selbg = (TextView) convertView.findViewById(R.id.selbg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mList.get(position));
        // Colour and visibility are both set in each branch, so a recycled row cannot keep the
        // previous row's selected look. GONE also removes the icon's space from the layout.
        if (is_sel[position]) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.alahgreen));
            holder.selbg.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.hometext));
            holder.selbg.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name, selbg;
    }
}
