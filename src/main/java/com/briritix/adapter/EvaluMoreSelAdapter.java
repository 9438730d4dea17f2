/*
 * Lists question options, each with a selected or unselected icon. An option counts as selected
 * when its row index, written as a decimal string, is a key in the caller's map. The map is only
 * read here. The caller updates it and calls notifyDataSetChanged to redraw.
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
 * 评估问卷的多选列表，也用于体能状况等级列表：一项的下标（文字形式，如 "0"）在 is_sel 中作为 key 存在时显示为选中。
 */
public class EvaluMoreSelAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * Keyed by row index as text; the values are never read here.
     */
    private Map<String, String> is_sel;

    public EvaluMoreSelAdapter(Context mContext, List<String> mList, Map<String, String> is_sel) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.evalu_more_sel_item, null, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.selbg = (TextView) convertView.findViewById(R.id.selbg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(mList.get(position));
        // "" + position turns index 3 into "3", so the caller must use exactly that form; a key
        // like "03" would not match. Because the key is a position, reordering mList moves the
        // marks to other items.
        if (is_sel.containsKey("" + position)) {
            viewHolder.selbg.setBackgroundResource(R.drawable.icon_com_sel);
        } else {
            viewHolder.selbg.setBackgroundResource(R.drawable.icon_com_nosel);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name, selbg;
    }
}
