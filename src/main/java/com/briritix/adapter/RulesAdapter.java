/*
 * Shows a list of rule items as rows, each showing the item's name in a title view. getView reuses
 * a recycled row through the holder kept in its tag and inflates listitem_rule only when no row is
 * given.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.beanv3.V3RulesVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

public class RulesAdapter extends BaseAdapter{

    private Context context;
    /**
     * This empty list is always replaced by the constructor's argument, which is kept by
     * reference.
     */
    private List<V3RulesVo> mList = new ArrayList<V3RulesVo>();
    private LayoutInflater mInflater;

    public RulesAdapter(Context con,List<V3RulesVo> data){
    	context = con;
    	mList = data;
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
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	String dieType = mList.get(position).getName();
    	
        AskCategoryHolder mHolder;
        if (convertView == null) {
            mHolder = new AskCategoryHolder();

            convertView = mInflater.inflate(R.layout.listitem_rule, null);

            mHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(mHolder);
        } else {
            mHolder = (AskCategoryHolder) convertView.getTag();
        }

        mHolder.title.setText(dieType);
        
        return convertView;
    }

    static class AskCategoryHolder {
        TextView title;
    }
}
