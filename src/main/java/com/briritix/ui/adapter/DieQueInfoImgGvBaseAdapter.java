/*
 * Backs an image grid of picked photo Uris, where a null entry is drawn as an add-image cell
 * instead of a photo.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

public class DieQueInfoImgGvBaseAdapter extends BaseAdapter {
	/** GridView数据源 */
	private List<Uri> mUriVos = new ArrayList<Uri>();
	private LayoutInflater mInflater;

	/**
	 * Holds the caller's list by reference, and the caller decides where the null placeholder
	 * sits, e.g. [uriA, null] shows one photo followed by the add cell.
	 */
	public DieQueInfoImgGvBaseAdapter(Context context, List<Uri> mUriVos) {
		this.mUriVos = mUriVos;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mUriVos.size();
	}

	@Override
	public Object getItem(int position) {
		return mUriVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Uri uri = mUriVos.get(position);
		DieQueInfoGvHolder holder;

		// Cells are recycled through the tag holder, so the views are looked up only when a new
		// cell is inflated.
		if (convertView == null) {
			holder = new DieQueInfoGvHolder();
			convertView = mInflater.inflate(
					R.layout.listitem_dietican_queinfoimggv, null);
			holder.die_queInfoGv_imgIv = (ImageView) convertView
					.findViewById(R.id.die_queInfoGv_imgIv);
			holder.die_queInfoGv_addImgIv = (ImageView) convertView
					.findViewById(R.id.die_queInfoGv_addImgIv);
			holder.die_queInfoGv_TvUri = (TextView) convertView
					.findViewById(R.id.die_queInfoGv_TvUri);
			convertView.setTag(holder);
		} else {
			holder = (DieQueInfoGvHolder) convertView.getTag();
		}

		// Both branches set both visibilities, so a recycled cell that showed a photo switches
		// cleanly to the add cell and back.
		if(uri == null){
			holder.die_queInfoGv_imgIv.setVisibility(View.GONE);
			holder.die_queInfoGv_addImgIv.setVisibility(View.VISIBLE);
		}else{
			// setImageURI reads and decodes the image on the calling thread, which here is the UI
			// thread building the grid.
			holder.die_queInfoGv_imgIv.setImageURI(uri);
			holder.die_queInfoGv_imgIv.setVisibility(View.VISIBLE);
			holder.die_queInfoGv_addImgIv.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class DieQueInfoGvHolder {
		ImageView die_queInfoGv_imgIv;
		ImageView die_queInfoGv_addImgIv;
		TextView die_queInfoGv_TvUri;
	}
}
