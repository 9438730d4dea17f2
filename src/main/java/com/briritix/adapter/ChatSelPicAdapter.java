/*
 * Fills an image row for each HzHealthDocVo. Each picture is loaded through the shared ImageLoader
 * from a download URL built from the entry's name, and its mark is taken from the parallel is_sel
 * array. Both the list and the array are read by reference at draw time. is_sel must therefore be
 * at least as long as the list whenever rows are drawn.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.HzHealthDocVo;
import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 横向图片选择列表：每张图片按文件名从服务器下载显示，is_sel[i] 为 true 时显示选中标记。
 * is_sel 与调用方共用同一数组，调用方切换后调用 notifyDataSetChanged() 刷新。
 */
public class ChatSelPicAdapter extends BaseAdapter {
    private List<HzHealthDocVo> mList;
    /**
     * Indexed by row position; an index past its end throws when that row is drawn.
     */
    private boolean[] is_sel;
    private LayoutInflater mInflater;

    public ChatSelPicAdapter(Context mContext, List<HzHealthDocVo> mList, boolean[] is_sel) {
        this.mList = mList;
        this.is_sel = is_sel;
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
            convertView = mInflater.inflate(R.layout.chat_sel_pic_item, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.chat_sel_pic);
            holder.sel = (ImageView) convertView.findViewById(R.id.chat_sel_pic_sel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The URL is ApiService.serverUrl followed by index/processDownload?file= and the entry's
        // name. A recycled ImageView is handed this row's URL each time, so it switches to the
        // current picture.
        ImageLoader.getInstance().displayImage(ApiService.serverUrl + "index/processDownload?file="
                + mList.get(position).getName(), holder.pic);
        // Both branches set an image, so a recycled row never keeps the previous row's mark.
        if (is_sel[position]) {
            holder.sel.setImageResource(R.drawable.icon_com_sel);
        } else {
            holder.sel.setImageResource(R.drawable.icon_com_nosel);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView pic, sel;
    }
}
