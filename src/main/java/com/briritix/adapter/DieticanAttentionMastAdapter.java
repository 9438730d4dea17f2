/*
 * Binds a list of DieticanDetailVo entries to rows that show an avatar, a name, a display title
 * and a department, and handles taps and long presses on those rows. getView takes the row's
 * ViewHold from the recycled view's tag, fills it from the entry at that position and builds the
 * avatar URL from ApiService.serverUrl. A tap opens DieticanHomePageNew with the entry as a
 * serializable extra. A long press stores the row index in the static MyattentionSetting.pos and
 * then opens CancelAttentionDialogActivity.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.CancelAttentionDialogActivity;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.ui.dietican.MyattentionSetting;

import java.util.List;

public class DieticanAttentionMastAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private PopupWindow changeAppPopupWindow;
	private int lastlocationx = 0, lastlocationy = 0;
	private LinearLayout lin_comment, lin_praise;
	private TextView text_praise;
	/**
	 * Backing entries, used as passed in. getCount and getItem treat a null list as empty.
	 */
	List<DieticanDetailVo> myattentionlist;

	public DieticanAttentionMastAdapter(Context context,
			List<DieticanDetailVo> mList) {

		mContext = context;
		myattentionlist = mList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never calls getView for it.
		return myattentionlist == null ? 0 : myattentionlist.size();
	}

	@Override
	public Object getItem(int position) {
		return myattentionlist == null ? null : myattentionlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHold hold = null;

		// A new row gets an empty holder stored as its tag. A recycled row hands back that same
		// holder.
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_attention_setting_list_item, null);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		// Views are looked up again on every bind, so the holder always points into the current
		// convertView.
		hold.re_click = (RelativeLayout) convertView
				.findViewById(R.id.re_click);
		hold.head_Img = (ImageView) convertView.findViewById(R.id.head_pic);
		hold.tx_name = (TextView) convertView.findViewById(R.id.name);
		hold.tx_doc_title = (TextView) convertView
				.findViewById(R.id.doctor_title);
		hold.tx_hospital = (TextView) convertView.findViewById(R.id.hospital);
		hold.tx_attention = (TextView) convertView
				.findViewById(R.id.btn_add_attention);
		// The attention button's text and background are set but then hidden, so these rows never
		// show it.
		hold.tx_attention.setText("已关注");
		hold.tx_attention.setVisibility(View.GONE);
		hold.tx_attention.setBackgroundResource(R.drawable.setbg_round_graynew);
		hold.tx_name.setText(myattentionlist.get(position).getDieticanName());
		// Grade terms in the title are replaced with display titles. The title is read without a
		// null check here, unlike the other adapters.
		hold.tx_doc_title
				.setText(myattentionlist.get(position).getTitle()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
		hold.tx_hospital.setText(myattentionlist.get(position).getDepartment());

		// The avatar URL is the server base, then the download path, then the entry's image file
		// name appended as the query value.
		ImageLoader.getInstance().displayImage(
				ApiService.serverUrl + "index/processDownload?file="
						+ myattentionlist.get(position).getDieticanImg(),
				hold.head_Img);

		// Listeners are attached again on every bind, so each one captures this call's position
		// and not a stale one from the row's earlier use.
		convertView
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View view) {
						// The index is passed through a static field because the dialog intent
						// carries no extras. A later long press overwrites it.
						MyattentionSetting.pos = position;
						Intent intent = new Intent(mContext,
								CancelAttentionDialogActivity.class);
						mContext.startActivity(intent);
						// Returning true consumes the long press, so lifting the finger does not
						// also fire the click listener below.
						return true;
					}
				});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, DieticanHomePageNew.class);
				Bundle mbundle = new Bundle();
				// The entry travels under the key "dieticanVo", so DieticanDetailVo must be
				// Serializable for the Bundle to accept it.
				mbundle.putSerializable("dieticanVo",
						myattentionlist.get(position));
				intent.putExtras(mbundle);
				mContext.startActivity(intent);

			}
		});

		return convertView;
	}

	private class ViewHold {

		ImageView head_Img;
		TextView tx_name;
		TextView tx_doc_title;
		TextView tx_hospital;
		TextView tx_attention;
		RelativeLayout re_click;

	}

}
