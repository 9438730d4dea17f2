/*
 * Shows a list of doctor records as rows in a list view. The adapter keeps a reference to the
 * caller's list rather than a copy, and serves rows straight from it. getView inflates
 * doctor_list_item only when no recycled row is offered. It caches the row's child views in a
 * DoctorVoHolder stored as the view tag. It then fills the name, title and count badge from the
 * record at that position.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritix.jkqapp.R;

import java.io.Serializable;
import java.util.List;

public class DoctorListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<DoctorVo> data;
	
	public DoctorListAdapter(Context context, List<DoctorVo> new_dt) {
		this.context = context;
		this.data = new_dt;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Reads the caller's list on every call, so the row count follows any change made to that
	 * list.
	 */
	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, not the record's docId.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DoctorVo entity = this.data.get(position);
		
		DoctorVoHolder viewHolder;

		// With no recycled row, inflate one and store its looked-up children in the tag. Later
		// reuse of that row then reads the tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.doctor_list_item, null);
			viewHolder = new DoctorVoHolder();
			viewHolder.avata = (ImageView) convertView.findViewById(R.id.doctor_item_avata);
			viewHolder.name = (TextView) convertView.findViewById(R.id.doctor_item_name);
			viewHolder.title = (TextView) convertView.findViewById(R.id.doctor_item_title);
			viewHolder.count =(TextView) convertView.findViewById(R.id.doctor_item_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DoctorVoHolder) convertView.getTag();
		}

		viewHolder.name.setText(entity.getName());
		viewHolder.title.setText(entity.getTitle());
		
		// A count of 0 hides the badge, while a count of 3 shows "3". Visibility is set in both
		// branches because a recycled row may still carry an earlier record's setting.
		if( entity.getCount() == 0 ){
			viewHolder.count.setVisibility(View.GONE);
		}else{
			viewHolder.count.setVisibility(View.VISIBLE);
			viewHolder.count.setText(String.valueOf(entity.getCount()));
		}
		
		return convertView;
	}

	/**
	 * Per-row cache of child views, stored as the row's tag.
	 */
	static class DoctorVoHolder {
		public ImageView avata;
		public TextView name;
		public TextView title;
		public TextView count;
	}

	
	/**
	 * Serializable row record. getView reads only name, title and count from it.
	 */
	public static class DoctorVo implements Serializable {
		private String avata;
		private int count;
		private String name;
		private String title;
		private Integer docId;
		
		
		public DoctorVo(){
		}
		public DoctorVo(String avata, int count,String name,  String title, 
				Integer docId){
			this.avata = avata;
			this.count = count;
			this.name = name;
			this.title = title;
			this.docId = docId;
		}
		public String getAvata() {
			return avata;
		}
		public void setAvata(String avata) {
			this.avata = avata;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public Integer getDocId() {
			return docId;
		}
		public void setDocId(Integer docId) {
			this.docId = docId;
		}
		
		
	}
	
}
