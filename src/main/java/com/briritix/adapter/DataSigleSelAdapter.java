/*
 * Lists strings one per row, with a separator line between rows. No selection state is kept here:
 * getItem returns the row's string for whoever handles the click.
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
 * 单选列表：每行一个选项文字，点击后由调用方取值并关闭页面。
 */
public class DataSigleSelAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public DataSigleSelAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself, so a click handler can read the chosen text straight from the
        // adapter.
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
            // Each new row is inflated detached from the parent; recycled rows reuse their cached
            // name and line views through the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.data_sigle_sel_item, null, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.line = (TextView) convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(mList.get(position));
        // 最后一行不显示分割线
        if (position == mList.size() - 1) {
            // Both branches set visibility so a recycled former last row gets its line back. With
            // one item, position 0 is last and shows no line.
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name, line;
    }
}
