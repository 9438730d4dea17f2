/*
 * Shows family members in a grid, and each cell has an avatar, a call name or a prompt to set one,
 * and a name. Tapping either the call name or the prompt opens an input dialog, except when the
 * member's health id equals the "uidNo" preference. A non-empty entry is sent to the server on a
 * WinAsyncTask. An "ok" reply writes the new call name into the caller's list, redraws the grid
 * and sends a "com.task.receviefamily" broadcast. Other receivers can listen for that broadcast to
 * reload.
 */
package com.briritix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;
import com.briritix.util.PrefInstance;
import com.briritix.util.StringUtil;

import java.util.List;

public class FamilyHomeNewAdapter extends BaseAdapter {
	private List<FamilyMemberNewVo> data;

	private Context context;

	private LayoutInflater mInflater;

	public FamilyHomeNewAdapter(Context context, List<FamilyMemberNewVo> data) {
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

		// The id is the position, not a member id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FamilyMemberNewVo entity = data.get(position);
		// A fresh cell is inflated on each call instead of reusing convertView, so the holder only
		// groups this call's lookups.
		convertView = mInflater.inflate(R.layout.family_home_gridview_content,
				null);
		MemberListHolder viewHolder = new MemberListHolder();
		viewHolder.avata = (ImageView) convertView
				.findViewById(R.id.member_item_avata);
		viewHolder.callName = (TextView) convertView
				.findViewById(R.id.member_item_callName);
		viewHolder.setCallName = (TextView) convertView
				.findViewById(R.id.member_item_set_callName);
		viewHolder.name = (TextView) convertView
				.findViewById(R.id.member_item_name);
		viewHolder.member_item_state = (LinearLayout) convertView
				.findViewById(R.id.member_item_state);
		convertView.setTag(viewHolder);

		// When an image key is present, the avatar is loaded from the server's download endpoint
		// with the key as the file parameter. Otherwise the bundled placeholder drawable is shown.
		if (StringUtil.isNotNull(entity.getImg())) {
			ImageLoader.getInstance().displayImage(
					ApiService.serverUrl + "index/processDownload?file="
							+ entity.getImg(), viewHolder.avata);
		} else {
			viewHolder.avata.setImageResource(R.drawable.pic_p_photo_y);
		}
		viewHolder.callName.setText(entity.getCallName());
		// Members of type 1 show an empty name, and all other types show their stored name.
		if (entity.getType() == 1) {
			viewHolder.name.setText("");
		} else {
			viewHolder.name.setText(entity.getName());
		}
		// Only one of the two call-name views is visible: the text when a call name is set, and
		// the prompt otherwise.
		if (StringUtil.isNotNull(entity.getCallName())) {
			viewHolder.callName.setVisibility(View.VISIBLE);
			viewHolder.setCallName.setVisibility(View.GONE);
		} else {
			viewHolder.setCallName.setVisibility(View.VISIBLE);
			viewHolder.callName.setVisibility(View.GONE);
		}

		View.OnClickListener smokeListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getHealthId must not be null here, because equals is called on it. When it
				// matches the stored "uidNo" (default empty), the tap does nothing.
				if (!entity.getHealthId().equals(
						PrefInstance.getInstance(context).getString("uidNo",""))) {
					final EditText titleDialog = new EditText(context);
					String s;
					// The dialog title includes the member's name only when a name is present.
					if (entity.getName() == null) {
						s = "设置称呼";
					} else {
						s = "为" + entity.getName() + "设置称呼";
					}
					// Input is capped at 10 characters, and the hint shows the current call name.
					InputFilter[] filters = {new InputFilter.LengthFilter(10)};
					titleDialog.setFilters(filters);
					titleDialog.setHint(entity.getCallName());
					new AlertDialog.Builder(context).setTitle(s)
							.setView(titleDialog)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									final String callName = titleDialog.getText()
											.toString();
									// Only an empty entry is rejected with a toast. A string of
									// spaces passes and is sent.
									if (callName != null && !callName.equals("")) {
										new WinAsyncTask<Integer, Integer, String>() {

											@Override
											protected String doInBackgroundTask(
													Integer... params)
													throws Exception {
												// The server is keyed by the member's own
												// getPosition value, not by the adapter position.
												// The item is read from the list when the task runs.
												return ApiService
														.getHttpService()
														.changeCallName(
																data.get(position)
																		.getPosition(),
																callName);
											}

											@Override
											protected void onPostExecuted(
													String result) {
												// The result must not be null for this check. Any
												// reply other than "ok" changes nothing locally.
												if (result.equals("ok")) {
													Toast.makeText(context,
															"设置称呼成功", Toast.LENGTH_SHORT)
															.show();
													// The new value is written into the shared list
													// before notifyDataSetChanged, so the redrawn cell
													// shows the call name in place of the prompt.
													data.get(position)
															.setCallName(
																	callName);
													notifyDataSetChanged();

													Intent intent = new Intent();
													intent.setAction("com.task.receviefamily");
													context.sendBroadcast(intent);
												}

											}
										}.execute();
									} else {
										Toast.makeText(context, "请输入称呼！",
												Toast.LENGTH_SHORT).show();
									}
								}
							}).setNegativeButton("取消", null).show();
				}
			}
		};

		viewHolder.callName.setOnClickListener(smokeListener);
		viewHolder.setCallName.setOnClickListener(smokeListener);

		if ("memberInfoComplete".equals("memberInfoComplete")) {
			viewHolder.member_item_state.setVisibility(View.GONE);
		} else {
			viewHolder.member_item_state.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Holds one cell's child views for the duration of a single getView call.
	 */
	static class MemberListHolder {
		public ImageView avata;
		public TextView callName;
		public TextView setCallName;
		public TextView name;
		private LinearLayout member_item_state;
	}
}
