package com.briritix.ui.find;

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
 * 体能状况等级列表：一项的下标（文字形式）在 sel 中作为 key 存在时显示为选中。
 */
public class PneumAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private Map<String, String> sel;

    public PneumAdapter(Context mContext, List<String> mList, Map<String, String> sel) {
        this.mContext = mContext;
        this.mList = mList;
        this.sel = sel;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pneum_item, null, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.selbg = (TextView) convertView.findViewById(R.id.selbg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mList.get(position));
        if (sel.containsKey("" + position)) {
            holder.selbg.setBackgroundResource(R.drawable.icon_com_sel);
        } else {
            holder.selbg.setBackgroundResource(R.drawable.icon_com_nosel);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name, selbg;
    }
}
