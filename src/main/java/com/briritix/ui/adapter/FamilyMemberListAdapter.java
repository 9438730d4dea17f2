/*
 * Shows family members as rows with an avatar, a call name or a prompt to set one, and a name, and
 * lets the user rename any member other than themselves. getView builds each row, picks the avatar
 * source and which call-name view is visible, then attaches one click listener to both call-name
 * views. The listener opens a dialog, sends the new call name on a background task and, on an "ok"
 * reply, updates the shared list, redraws the list and sends a broadcast.
 */
package com.briritix.ui.adapter;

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

import java.io.Serializable;
import java.util.List;

/**
 * 家庭成员列表适配器
 * 
 */
public class FamilyMemberListAdapter extends BaseAdapter {
	private Context context;// 作用域
	private List<FamilyMemberNewVo> data;// 数据源
	private LayoutInflater mInflater;

	/**
	 * The caller's list is kept by reference, so changes made by either side show up once
	 * notifyDataSetChanged runs.
	 */
	public FamilyMemberListAdapter(Context context,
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
		// The list position doubles as the row id, so ids shift whenever entries are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FamilyMemberNewVo entity = data.get(position);
		// Each call inflates a new row, so the holder stored as its tag belongs only to this view.
		View view = mInflater.inflate(R.layout.family_member_list_item, null);
		MemberListHolder viewHolder = new MemberListHolder();
		viewHolder.avata = (ImageView) view.findViewById(R.id.member_item_avata);
		viewHolder.callName = (TextView) view
				.findViewById(R.id.member_item_callName);
		viewHolder.setCallName = (TextView) view
				.findViewById(R.id.member_item_set_callName);
		viewHolder.name = (TextView) view.findViewById(R.id.member_item_name);
		viewHolder.member_item_state = (LinearLayout) view
				.findViewById(R.id.member_item_state);
		view.setTag(viewHolder);

		// A non-empty image name is appended to the server's download path. For example, "a.jpg"
		// becomes serverUrl + "index/processDownload?file=a.jpg". Without a name the row shows the
		// placeholder drawable.
		if (StringUtil.isNotNull(entity.getImg())) {
			ImageLoader.getInstance().displayImage(
					ApiService.serverUrl + "index/processDownload?file="
							+ entity.getImg(), viewHolder.avata);
		} else {
			viewHolder.avata.setImageResource(R.drawable.pic_p_photo_y);
		}

		viewHolder.callName.setText(entity.getCallName());
		// Entries of type 1 show an empty name; every other type shows getName.
		if (entity.getType() == 1) {
			viewHolder.name.setText("");
		} else {
			viewHolder.name.setText(entity.getName());
		}

		// Exactly one of the two call-name views is visible: the stored call name when there is
		// one, otherwise the prompt to set it.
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
						// Clicking the row whose health id equals the saved "uidNo" preference
						// (empty string if unset) does nothing, so users cannot rename themselves.
						if (!entity
								.getHealthId()
								.equals(PrefInstance.getInstance(context).getString(
										"uidNo", ""))) {
							final EditText titleDialog = new EditText(context);
							String s = null;
							if (entity.getName() == null) {
								s = "设置称呼";
							} else {
								s = "为" + entity.getName() + "设置称呼";
							}

							 // Input is capped at 10 characters. The current call name appears
							 // only as a hint, so the field starts empty.
							 InputFilter[] filters = { new InputFilter.LengthFilter(10)};
							 titleDialog.setFilters(filters);
							 titleDialog.setHint(entity.getCallName());
							new AlertDialog.Builder(context)
									.setTitle(s)
									.setView(titleDialog)
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													final String callName = titleDialog.getText().toString();
													// Empty input shows a toast and returns before any
													// request is made.
													if (callName == null ||callName.equals("")) {
														
														Toast.makeText(context,
																"请输入称呼！",
																Toast.LENGTH_SHORT).show();
														return;
													}
													new WinAsyncTask<Integer, Integer, String>() {

														@Override
														protected String doInBackgroundTask(Integer... params)
																throws Exception {
															// Sends the entry's own getPosition() value, not the
															// list index, together with the new call name.
															return ApiService.getHttpService().changeCallName(
																	data.get(position).getPosition(),callName);
														}

														@Override
														protected void onPostExecuted(String result) {
															// Any reply other than "ok" leaves the list
															// unchanged and shows no message.
															if (result
																	.equals("ok")) {
																Toast.makeText(
																		context,
																		"设置称呼成功",
																		Toast.LENGTH_SHORT)
																		.show();
																// The in-memory entry is updated so the redraw shows
																// the new call name without reloading the list.
																data.get(position).setCallName(callName);
																notifyDataSetChanged();
																//更新家庭成员
																Intent intent=new Intent();
																intent.setAction("com.task.receviefamily");
																context.sendBroadcast(intent);
															}
														}
													}.execute();
												}
											})
									.setNegativeButton("取消", null).show();
						}
					}
				};
	
		viewHolder.callName.setOnClickListener(smokeListener);
		viewHolder.setCallName.setOnClickListener(smokeListener);

		if ("memberInfoComplete"
				.equals("memberInfoComplete")) {
			viewHolder.member_item_state.setVisibility(View.GONE);
		} else {
			viewHolder.member_item_state.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Holds the row's views, found once after inflation.
	 */
	static class MemberListHolder {
		public ImageView avata;
		public TextView name;
		public TextView callName;
		public TextView setCallName;
		private LinearLayout member_item_state;
	}

	/**
	 * Serializable value object with avatar, state, name and call name. The no-arg constructor
	 * leaves the strings null and state 0.
	 */
	public static class MemberListVo implements Serializable {

		public String getCallName() {
			return callName;
		}

		public void setCallName(String callName) {
			this.callName = callName;
		}

		private String avata;// 头像
		private int state;
		private String name;// 名字
		private String callName;

		public MemberListVo() {
			super();
		}

		public String getAvata() {
			return avata;
		}

		public void setAvata(String avata) {
			this.avata = avata;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public MemberListVo(String avata, int state, String name, String callName) {
			super();
			this.avata = avata;
			this.state = state;
			this.name = name;
			this.callName = callName;
		}

	}

	public View.OnClickListener setCallNameListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
}
