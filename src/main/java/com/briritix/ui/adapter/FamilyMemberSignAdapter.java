/*
 * Lists family members with just an avatar and a name, using the family_member_list_item layout.
 * Rows are recycled through convertView with a holder kept in the tag. The image value is passed
 * to the image loader directly as its URI, with no server prefix.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;

import java.util.List;

/**
 * 家庭成员列表适配器
 * 
 */
public class FamilyMemberSignAdapter extends BaseAdapter {
	private Context context;// 作用域
	private List<FamilyMemberNewVo> data;// 数据源
	private LayoutInflater mInflater;

	public FamilyMemberSignAdapter(Context context,
			List<FamilyMemberNewVo> data) {
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyMemberNewVo entity = data.get(position);
		MemberListHolder viewHolder;
		// Only the avatar and name views are looked up; the holder is reused when a recycled row
		// comes back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.family_member_list_item,
					null);
			viewHolder = new MemberListHolder();
			viewHolder.avata = (ImageView) convertView
					.findViewById(R.id.member_item_avata);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.member_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MemberListHolder) convertView.getTag();
		}

		// When the image value is empty, nothing is set, so a recycled row keeps the avatar of the
		// row it showed before.
		if (StringUtil.isNotNull(entity.getImg())) {
			ImageLoader.getInstance().displayImage(entity.getImg(),
					viewHolder.avata);
		}

		viewHolder.name.setText(entity.getName());

		return convertView;
	}

	/**
	 * Only avata and name are assigned; the other two fields stay null.
	 */
	static class MemberListHolder {
		public ImageView avata;
		public TextView name;
		public Button attention;
		public ImageView state;
	}

}
