/*
 * Shows one row per health-report folder, with its type, description and add date, and a thumbnail
 * taken from the folder's first document.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.HzHealthDocVo;
import com.briritix.bean.HzHealthFolderVo;
import com.briritix.jkqapp.R;

import java.util.List;

public class ChatSelRepotListAdapter extends BaseAdapter {
	private List<HzHealthFolderVo> data;
	private Context context;
	private LayoutInflater mInflater;

	/**
	 * Keeps the caller's folder list by reference, so changes to it appear after
	 * notifyDataSetChanged.
	 */
	public ChatSelRepotListAdapter(Context context, List<HzHealthFolderVo> data) {
		super();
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

	public View getView(int position, View convertView, ViewGroup parent) {

		HzHealthFolderVo entity = data.get(position);
		View view = null;

		// A new row is inflated on every call and convertView is not consulted, so the holder only
		// groups the view lookups for this pass.
		view = mInflater.inflate(R.layout.chat_sel_report_item, null);
		DynamicListHolder viewHolder = new DynamicListHolder();
		// 头像
		viewHolder.avata = (ImageView) view.findViewById(R.id.dynamic_item_avata);
		// 姓名
		viewHolder.name = (TextView) view.findViewById(R.id.dynamic_item_name);
		// line
		 viewHolder.line = (TextView) view.findViewById(R.id.line);
		//描述
		viewHolder.msg = (TextView) view.findViewById(R.id.dynamic_item_msg);
		// 时间
		viewHolder.dynamic_item_time = (TextView) view.findViewById(R.id.dynamic_item_time);
		viewHolder.re_click = (RelativeLayout) view.findViewById(R.id.re_click);
		List<HzHealthDocVo> images = entity.getDocs();
		// Folders with no documents skip the image request and leave the avatar as the layout
		// draws it. Otherwise only the document at index 0 is used, its path appended to the
		// server download endpoint and loaded asynchronously by ImageLoader.
		if (images.size() > 0) {
			ImageLoader.getInstance().displayImage(ApiService.serverUrl +"index/processDownload?file="+ images.get(0).getDocPath(),viewHolder.avata);
		}
		// The folder type serves as the row title, and the add date is shown exactly as the bean
		// returns it.
		viewHolder.name.setText(entity.getType());
		viewHolder.msg.setText(entity.getDescription());
		viewHolder.dynamic_item_time.setText(entity.getAddDate());
		if (position == data.size() - 1) {
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.line.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Groups the views of one folder row; re_click is looked up but given no listener here.
	 */
	static class DynamicListHolder {
		public TextView line;
		public TextView name;
		public TextView msg;
		// 时间
		public TextView dynamic_item_time;
		public ImageView avata;
		public RelativeLayout re_click;
	}
}
