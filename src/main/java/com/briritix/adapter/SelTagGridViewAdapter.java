/*
 * Shows selectable tag labels in a grid and colours each cell by whether its label is the one
 * recorded for its position in the shared seltabs map. The adapter only reads the map, so the
 * colours change only after the map is updated elsewhere and getView runs again.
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
import java.util.Map;

/**
 * 评价标签网格：seltabs 以下标（文字形式）为 key、标签文字为 value 保存已选标签，
 * 三个网格共用同一个 seltabs，所以一格只有在该下标保存的正是本格标签时才显示为选中。
 */
public class SelTagGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * Held by reference and never written here; its keys are positions as text, such as "0" or
     * "3".
     */
    private Map<String, String> seltabs;

    public SelTagGridViewAdapter(Context mContext, List<String> mList, Map<String, String> seltabs) {
        this.mContext = mContext;
        this.mList = mList;
        this.seltabs = seltabs;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sel_tag_gridview_item, null, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(mList.get(position));
        // Example: for position 2 with label "A", the cell is green only if seltabs maps "2" to
        // "A"; a missing key gives null, equals(null) is false, and the cell stays gray.
        if (mList.get(position).equals(seltabs.get("" + position))) {
            holder.text.setBackgroundResource(R.drawable.setbg_round_green);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.text.setBackgroundResource(R.drawable.setbg_round_graynew);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.hometext));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView text;
    }
}
