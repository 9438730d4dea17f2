/*
 * Lists strings, each with a selected or unselected icon, with a separator under every row except
 * the last. Selection is read from the caller's boolean array each time a row is drawn. The caller
 * changes an entry and calls notifyDataSetChanged to redraw; this adapter never writes to the
 * array.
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
 * 多选列表：is_sel[i] 保存 mList.get(i) 的选中状态，数组由调用方持有并修改。
 */
public class DataMoreSelAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * Parallel to mList, so it must be at least mList.size() long.
     */
    private boolean[] is_sel;

    public DataMoreSelAdapter(Context mContext, List<String> mList, boolean[] is_sel) {
        this.mContext = mContext;
        this.mList = mList;
        this.is_sel = is_sel;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.data_more_sel_item, null, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.selbg = (TextView) convertView.findViewById(R.id.selbg);
            viewHolder.line = (TextView) convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(mList.get(position));
        // selbg is a TextView whose background carries the mark. Both branches set it, so a
        // recycled row is always reset.
        if (is_sel[position]) {
            viewHolder.selbg.setBackgroundResource(R.drawable.icon_com_sel);
        } else {
            viewHolder.selbg.setBackgroundResource(R.drawable.icon_com_nosel);
        }
        // 最后一行不显示分割线
        if (position == mList.size() - 1) {
            // With three items only position 2 hides its line. Both branches set visibility
            // because a recycled view may come from a row that was last before.
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name, selbg, line;
    }
}
