/*
 * Shows user search results with an avatar, an account label and a real name, plus one of three
 * status areas chosen by the relation code. Rows are recycled through convertView, with a holder
 * kept in the tag. Tapping the send area opens a message dialog. Confirming logs an analytics
 * event, posts an attention request from the saved "uidNo" to the row's user name, shows the
 * server's reply text and marks the entry as relation 3, so after a redraw the row shows the sent
 * state.
 */
package com.briritix.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.FindUserVo;
import com.briritix.bean.WinAppCommonResultVo;
import com.briritix.jkqapp.R;
import com.briritix.util.PrefInstance;
import com.briritix.util.StringUtil;

import java.util.List;

/**
 * 家庭成员列表适配器
 * 
 */
public class FamilyMemberSearchListAdapter extends BaseAdapter {
	private Context context;// 作用域
	private List<FindUserVo> data;// 数据源
	private LayoutInflater mInflater;

	/**
	 * The list is kept by reference, so relation changes made below also change the caller's data.
	 */
	public FamilyMemberSearchListAdapter(Context context, List<FindUserVo> data) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FindUserVo entity = data.get(position);
		MemberListHolder viewHolder;
		// Views are looked up only when a row is first inflated. A recycled row reuses its holder,
		// so anything not set below keeps the value from the row previously shown in that view.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.family_member_search_list_item, null);
			viewHolder = new MemberListHolder();
			viewHolder.avata = (ImageView) convertView
					.findViewById(R.id.member_item_search_avata);
			viewHolder.username = (TextView) convertView
					.findViewById(R.id.member_item_search_callName);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.member_item_search_name);
			viewHolder.has = (LinearLayout) convertView
					.findViewById(R.id.member_item_search_has);
			viewHolder.send = (LinearLayout) convertView
					.findViewById(R.id.member_item_search_send);
			viewHolder.sended = (LinearLayout) convertView
					.findViewById(R.id.member_item_search_sended);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MemberListHolder) convertView.getTag();
		}

		// A non-empty picture name is appended to the server download path; otherwise the
		// placeholder drawable is shown.
		if (StringUtil.isNotNull(entity.getPicture())) {
			ImageLoader.getInstance().displayImage(
					ApiService.serverUrl + "index/processDownload?file="
							+ entity.getPicture(), viewHolder.avata);
		} else {
			viewHolder.avata.setImageResource(R.drawable.pic_p_photo_y);
		}

		// The label text is followed by the account user name; the second line shows the real
		// name.
		viewHolder.username.setText("健康号:" + entity.getUserName());
		viewHolder.name.setText(entity.getRealName());

		// 0是已存在，1为发出邀请可发送，2已收到对方邀请待确认，3已发送待确认
		System.out.println("sss____:" + entity.getRelation());
		// Relation 0 shows the existing-member area, 1 shows the send area, and 2 and 3 both show
		// the sent area. Any other code changes no visibility, so a recycled row keeps its
		// previous state.
		if (entity.getRelation() == 0) {
			viewHolder.has.setVisibility(View.VISIBLE);
			viewHolder.send.setVisibility(View.GONE);
			viewHolder.sended.setVisibility(View.GONE);
		} else if (entity.getRelation() == 1) {
			viewHolder.has.setVisibility(View.GONE);
			viewHolder.send.setVisibility(View.VISIBLE);
			viewHolder.sended.setVisibility(View.GONE);
		} else if (entity.getRelation() == 3) {
			viewHolder.has.setVisibility(View.GONE);
			viewHolder.send.setVisibility(View.GONE);
			viewHolder.sended.setVisibility(View.VISIBLE);
		} else if (entity.getRelation() == 2) {
			viewHolder.has.setVisibility(View.GONE);
			viewHolder.send.setVisibility(View.GONE);
			viewHolder.sended.setVisibility(View.VISIBLE);
		}

		// The listener is rebound on every call so it captures this row's position; it is set even
		// while the send area is hidden.
		viewHolder.send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText titleDialog = new EditText(context);
				new AlertDialog.Builder(context)
						.setTitle("发送内容")
						.setView(titleDialog)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// The analytics event is logged on every confirm, before
										// the request and whether or not a message was typed.
										MobclickAgent.onEvent(context, "guanliansousuo_yaoqing");
										final String msg = titleDialog.getText().toString();
										new WinAsyncTask<Integer, Integer, WinAppCommonResultVo>() {

											@Override
											protected WinAppCommonResultVo doInBackgroundTask(
													Integer... params)
													throws Exception {
												// The sender id is read on the background thread; it
												// is an empty string if no id was saved.
												String uid = PrefInstance
														.getInstance(context)
														.getString("uidNo", "");
												return ApiService
														.getHttpService()
														.sendAttentionMessage(
																uid,
																data.get(
																		position)
																		.getUserName(),
																msg);
											}

											@Override
											protected void onPostExecuted(
													WinAppCommonResultVo result) {
												// The server's result text is shown as a toast as it
												// stands.
												Toast.makeText(context,
														result.getResult(),
														Toast.LENGTH_SHORT)
														.show();
												if (result.getResult().equals("您已发送请求，请于24小时后再发送！")) {
													data.get(position)
															.setRelation(3);
												} else {
													data.get(position)
															.setRelation(3);
												}
												// Redrawing with relation 3 switches this row to the
												// sent area.
												notifyDataSetChanged();
											}
										}.execute();
									}
								}).setNegativeButton("取消", null).show();
			}
		});
		return convertView;
	}

	/**
	 * Holder for the avatar, the two text lines and the three status areas.
	 */
	static class MemberListHolder {
		public ImageView avata;
		public TextView name, username;
		public LinearLayout has, send, sended;
	}

}
