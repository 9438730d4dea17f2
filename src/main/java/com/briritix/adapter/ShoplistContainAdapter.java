/*
 * Lists the goods contained in a product, one row per item showing its name and a quantity written
 * as "x" followed by the count. Rows are recycled through a holder kept in the view tag, and the
 * caller's list is held by reference.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.beanv3.V3OneGoodsVo;
import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 商品详情里的“包含商品”列表：每行一件商品的名称和数量。
 */
public class ShoplistContainAdapter extends BaseAdapter {
    private List<V3OneGoodsVo> mList;
    /**
     * Created once from the context and reused for every row.
     */
    private LayoutInflater mInflater;

    public ShoplistContainAdapter(Context mContext, List<V3OneGoodsVo> mList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.shoplist_contain_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are set on every bind, because a recycled row still carries the previous
        // item's text.
        holder.name.setText(mList.get(position).getName());
        // A count of 3 shows "x3"; building a string also keeps setText from treating a number as
        // a resource id.
        holder.count.setText("x" + mList.get(position).getCount());
        return convertView;
    }

    private class ViewHolder {
        TextView name, count;
    }
}
