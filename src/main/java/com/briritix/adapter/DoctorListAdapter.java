/*
 * Binds a list of DoctorVo records to rows of a list, filling each row's name, title and a count
 * badge. getView inflates the row layout only when no recycled view is offered, and keeps the
 * row's child views in a DoctorVoHolder stored as the view's tag. It then rebinds the text fields
 * on every call, so a reused row shows the current item. The list passed to the constructor is
 * kept as given, so changes made to it by the caller appear after notifyDataSetChanged.
 */
package com.briritix.adapter;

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
	private Context context;

	private LayoutInflater mInflater;

	private List<DoctorVo> data;

	public DoctorListAdapter(Context context, List<DoctorVo> data) {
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

		// The id is just the position, so an id does not follow its item when the list is
		// reordered or changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorVo entity = data.get(position);
		DoctorVoHolder viewHolder;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout_ attributes from the XML are
			// not applied to the row.
			convertView = mInflater.inflate(R.layout.doctor_list_item, null);
			viewHolder = new DoctorVoHolder();
			viewHolder.avata = (ImageView) convertView.findViewById(R.id.doctor_item_avata);
			viewHolder.name = (TextView) convertView.findViewById(R.id.doctor_item_name);
			viewHolder.title = (TextView) convertView.findViewById(R.id.doctor_item_title);
			viewHolder.count = (TextView) convertView.findViewById(R.id.doctor_item_count);
			// Keeping the holder in the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DoctorVoHolder) convertView.getTag();
		}

		viewHolder.name.setText(entity.getName());
		viewHolder.title.setText(entity.getTitle());

		// A count of zero hides the badge, and any other value, negative included, is shown as
		// decimal text. Visibility is set in both branches because a recycled row still has the
		// state from its last item.
		if (entity.getCount() == 0) {
			viewHolder.count.setVisibility(View.GONE);
		} else {
			viewHolder.count.setVisibility(View.VISIBLE);
			viewHolder.count.setText(String.valueOf(entity.getCount()));
		}

		return convertView;
	}

	static class DoctorVoHolder {
		public ImageView avata;
		public TextView title;
		public TextView name;
		public TextView count;
	}

	


	/**
	 * Serializable record for one row. docId is boxed and may be null, while count is a primitive
	 * that starts at 0. A record from the no-arg constructor therefore hides the badge.
	 */
	public static class DoctorVo implements Serializable {
		private String avata;

		private int count;
		private String name;
		private String title;
		private Integer docId;
		
		public DoctorVo(){};
		
		public DoctorVo(String avata, int count, String name, String title, Integer docId) {
			super();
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
