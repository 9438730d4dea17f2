/*
 * Backs a list of food search rows in which each row shows one answer's title, and the title text
 * alone decides how the row is styled. A title of "搜索历史" becomes a history header whose delete
 * area logs an analytics event and opens SelectDelWindow. Other titles containing a two-space
 * separator get their trailing part recolored. The is_right field is shared across getView calls
 * and decides whether each row's right arrow is shown.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.bean.FoodYjVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.family.SelectDelWindow;

import java.util.ArrayList;
import java.util.List;

public class foodsearchadapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<FoodYjVo.FoodYjVoAnswer> mData = new ArrayList<FoodYjVo.FoodYjVoAnswer>();
    /**
     * Set to true the first time a "搜索历史" row is bound and never cleared in this class, so from
     * then on every row this adapter binds hides its arrow.
     */
    boolean is_right=false;


    public foodsearchadapter(Context mContext, List<FoodYjVo.FoodYjVoAnswer> list) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // Keeps the caller's list object itself, replacing the empty ArrayList from the field
        // initializer; getCount and getItem read straight from it.
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches the same item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled: the layout is inflated and its children looked up only once, then the
        // ViewHolder stored as the tag is reused on later calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.foodsearch_item, null);
            holder = new ViewHolder();
            holder.keyword = (TextView) convertView.findViewById(R.id.titleword);
            holder.deletet = (LinearLayout) convertView.findViewById(R.id.deletet);
            holder.right=(ImageView)convertView.findViewById(R.id.right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FoodYjVo.FoodYjVoAnswer map=  mData.get(position);
        System.out.println("result33333ADAPTER_____________:" + map.getTitle());

        holder.keyword.setText(map.getTitle());
        if (holder.keyword.getText().toString().equals("搜索历史")) {
            is_right=true;
            holder.deletet.setVisibility(View.VISIBLE);
            holder.deletet.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //自定义事件
                    MobclickAgent.onEvent(mContext, "shiwuyiji_qingchulishi");
                    Intent mIntent = new Intent(mContext,
                            SelectDelWindow.class);
                    mIntent.putExtra("type", "2");
                    mContext.startActivity(mIntent);
                }
            });
            holder.keyword.setTextColor(mContext.getResources().getColor(
                    R.color.text_color_border));
        } else {
            holder.deletet.setVisibility(View.GONE);
            if(holder.keyword.getText().toString().contains("  ")) {
                String[] strings = holder.keyword.getText().toString().split("  ");
                // split drops trailing empty strings, so a title such as "苹果  " yields a single
                // piece and stays unstyled.
                if (strings.length > 1) {
                    SpannableStringBuilder style2 = new SpannableStringBuilder(holder.keyword.getText().toString());
                    // Colors the last strings[1].length() characters. For "苹果  52千卡" (8 chars) the
                    // split gives ["苹果", "52千卡"], so the span runs from 8-4=4 to 8 and covers
                    // "52千卡".
                    style2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_border)), holder.keyword.getText().toString().length() - strings[1].length(), holder.keyword.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.keyword.setText(style2);
                }
            }
        }
        if (holder.keyword.getText().toString().equals("你要找的是")){
            holder.keyword.setTextColor(mContext.getResources().getColor(
                    R.color.text_color_border));
        }

        // If no history header has been bound yet, only the first row hides the arrow and every
        // other row shows it.
        if (is_right) {
            holder.right.setVisibility(View.GONE);
        }else{
            holder.right.setVisibility(position==0?View.GONE:View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView keyword;
        private LinearLayout deletet;
        private ImageView right;
    }

}
