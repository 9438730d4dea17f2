/*
 * Shows each family member as a grid cell with the call name and health id from FamilyMemberNewVo.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

public class DieQueInfoGvBaseAdapter extends BaseAdapter {
	private List<FamilyMemberNewVo> mFamilyMemberVos = new ArrayList<FamilyMemberNewVo>();

	private Context context;
	private LayoutInflater mInflater;

	/**
	 * Keeps the caller's member list by reference, so changes to it appear after
	 * notifyDataSetChanged.
	 */
	public DieQueInfoGvBaseAdapter(Context context,
			List<FamilyMemberNewVo> memberVos) {
		this.mFamilyMemberVos = memberVos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mFamilyMemberVos.size();
	}

	@Override
	public Object getItem(int position) {
		return mFamilyMemberVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FamilyMemberNewVo vo = mFamilyMemberVos.get(position);
		// The inflater, holder and cell are rebuilt for every position, so nothing from a
		// previously shown cell carries over.
		mInflater = LayoutInflater.from(context);
		DieQueInfoGvHolder holder = new DieQueInfoGvHolder();

		convertView = mInflater.inflate(R.layout.listitem_dietican_queinfogv,
				null);
		holder.die_queInfoGv_IvCho = (TextView) convertView
				.findViewById(R.id.die_queInfoGv_IvCho);

		holder.die_queInfoGv_IvAdd = (TextView) convertView
				.findViewById(R.id.die_queInfoGv_IvAdd);
		holder.die_queInfoGv_IvCId = (TextView) convertView
				.findViewById(R.id.die_queInfoGv_IvCId);
		convertView.setTag(holder);

		// The name and health id fill the two text fields; the add-button view is located but left
		// as the layout defines it.
		holder.die_queInfoGv_IvCho.setText(vo.getCallName());
		holder.die_queInfoGv_IvCId.setText(vo.getHealthId());

		return convertView;
	}

	/**
	 * Holds one cell's views; it is attached as the tag but each call creates a new one.
	 */
	static class DieQueInfoGvHolder {
		/** 选定人名称 */
		TextView die_queInfoGv_IvCho;
		/** 添加按钮 */
		TextView die_queInfoGv_IvAdd;
		/** 选定id */
		TextView die_queInfoGv_IvCId;
	}
}
