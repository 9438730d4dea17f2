/*
 * Binds each FamilyMemberNewVo in a list owned by the caller to a grid cell. getView inflates a
 * cell once and keeps its three views in a MemberHolder stored as the view's tag. On every bind it
 * loads the avatar from the server download path or falls back to a bundled placeholder, then sets
 * the call name and name.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;

import java.util.List;

/**
 * 资料未完善的家庭成员网格：头像、称呼和姓名。列表由调用方持有，结果返回后清空重填再刷新。
 */
public class FamilyMemberUncompleteListAdapter extends BaseAdapter {
    private List<FamilyMemberNewVo> data;
    private LayoutInflater mInflater;

    public FamilyMemberUncompleteListAdapter(Context context, List<FamilyMemberNewVo> data) {
        // The list is kept by reference, so counts and items always reflect the caller's current
        // contents.
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a member when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberHolder holder;
        if (convertView == null) {
            holder = new MemberHolder();
            convertView = mInflater.inflate(R.layout.family_member_uncomplete_item, null);
            holder.avata = (ImageView) convertView.findViewById(R.id.member_item_avata);
            holder.callName = (TextView) convertView.findViewById(R.id.member_item_callName);
            holder.name = (TextView) convertView.findViewById(R.id.member_item_name);
            convertView.setTag(holder);
        } else {
            // Only views created above carry a MemberHolder tag, so convertView must come from
            // this adapter.
            holder = (MemberHolder) convertView.getTag();
        }
        FamilyMemberNewVo entity = data.get(position);
        if (StringUtil.isNotNull(entity.getImg())) {
            // The value from getImg is appended as given to ApiService.serverUrl plus the download
            // path.
            ImageLoader.getInstance().displayImage(
                    ApiService.serverUrl + "index/processDownload?file="
                            + entity.getImg(), holder.avata);
        } else {
            // Setting the placeholder also replaces the image a recycled cell showed for its
            // previous member.
            holder.avata.setImageResource(R.drawable.pic_p_photo_y);
        }
        holder.callName.setText(entity.getCallName());
        holder.name.setText(entity.getName());
        return convertView;
    }

    static class MemberHolder {
        ImageView avata;
        TextView callName;
        TextView name;
    }
}
