/*
 * Shows one text row per DieticanMsgCommentVo. getCount reports 0 for a null list, so the list
 * view then never asks for a row. getItem and getView are therefore only reached when a list was
 * given.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.attentionVo.DieticanMsgCommentVo;
import com.briritix.jkqapp.R;

import java.util.List;

/**
 * 动态下的评论列表：每行一条评论内容。调用方可能传入 null（无评论），此时不显示任何行。
 */
public class CommentListAdapter extends BaseAdapter {
    /**
     * The context is kept rather than an inflater, and an inflater is obtained from it on each new
     * row.
     */
    private Context mContext;
    private List<DieticanMsgCommentVo> mList;

    public CommentListAdapter(Context mContext, List<DieticanMsgCommentVo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
            // Inflating with a null parent and attachToRoot false returns a detached row, which
            // the list view attaches itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, null, false);
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call because a recycled row still holds the comment it showed
        // last.
        holder.content.setText(mList.get(position).getCommentContent());
        return convertView;
    }

    private class ViewHolder {
        TextView content;
    }
}
