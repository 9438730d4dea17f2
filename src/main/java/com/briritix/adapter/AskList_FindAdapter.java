/*
 * RecyclerView adapter over a list of strings, whose size sets the item count. It inflates
 * findasklist_item rows and looks up only their image view when each holder is created.
 */
package com.briritix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritix.jkqapp.R;

import java.util.List;

public class AskList_FindAdapter extends RecyclerView.Adapter<AskList_FindAdapter.ViewHolder> {

    private List<String> mTalkMes;
    private Context context;
    private LayoutInflater mLayoutInflater;

    public AskList_FindAdapter(Context context, List<String> mTalkMes) {
        this.mTalkMes = mTalkMes;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mTalkMes.size();
    }

    // 加载列表项布局并创建 ViewHolder
    @Override
    public AskList_FindAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // without being added to it; RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.findasklist_item, viewGroup,false);
        AskList_FindAdapter.ViewHolder viewHolder = new AskList_FindAdapter.ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.mImg);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    /**
     * Holds references to a row's children; only mImg is assigned, in onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View arg0) {
            super(arg0);
        }
        TextView mTxt;
        ImageView mImg;
    }
}
