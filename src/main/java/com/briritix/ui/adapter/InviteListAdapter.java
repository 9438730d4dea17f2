/*
 * Shows family invitations in one of two modes chosen by isSend: invitations the user sent, or
 * ones the user received. State 1 rows that were received get ignore and accept buttons. Each
 * button logs an analytics event, shows a toast at once, and calls acceptInvite with the invite id
 * and the target state (3 to ignore, 2 to accept) on a background task. When the reply code is 0,
 * the entry's state is set and the list redraws with the final label. Sent rows and decided rows
 * show a state label instead of the buttons.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;

import java.io.Serializable;
import java.util.List;

/**
 * 关联用户列表适配器
 * 
 */
public class InviteListAdapter extends BaseAdapter {
	private Context context;// 作用域
	private List<InviteVo> data;// 数据源
	private LayoutInflater mInflater;
	/**
	 * Chooses the "to" or "from" wording and whether pending rows get action buttons or a sent
	 * label.
	 */
	private boolean isSend = false;
	private boolean isOnclick = false;

	public InviteListAdapter(Context context, List<InviteVo> data,
			boolean isSend) {
		this.context = context;
		this.data = data;
		this.isSend = isSend;
		mInflater = LayoutInflater.from(context);
	}

	public boolean isSend() {
		return isSend;
	}

	/**
	 * Only stores the flag; rows already on screen change only when getView runs again, for
	 * example after notifyDataSetChanged.
	 */
	public void setSend(boolean isSend) {
		this.isSend = isSend;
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
		final InviteVo entity = data.get(position);
		InviteVoHolder viewHolder;
		// Views are looked up once per inflated row; a recycled row reuses its holder and keeps
		// any field not set below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.invite_list_item, null);
			viewHolder = new InviteVoHolder();
			viewHolder.avata = (ImageView) convertView
					.findViewById(R.id.invite_item_avata);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.invite_item_name);
			viewHolder.msg = (TextView) convertView
					.findViewById(R.id.invite_item_msg);
			viewHolder.state = (TextView) convertView
					.findViewById(R.id.invite_item_state);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.invite_item_time);

			viewHolder.inviteBtn = (LinearLayout) convertView
					.findViewById(R.id.invite_item_btn);
			viewHolder.ignore = (TextView) convertView
					.findViewById(R.id.invite_item_ignore);
			viewHolder.accept = (TextView) convertView
					.findViewById(R.id.invite_item_accept);
			viewHolder.invite_item_tvv1 = (TextView) convertView
					.findViewById(R.id.invite_item_tvv1);
			viewHolder.invite_item_tvv2 = (TextView) convertView
					.findViewById(R.id.invite_item_tvv2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InviteVoHolder) convertView.getTag();
		}

		// Only a null avatar is skipped; in that case a recycled row keeps the previous image.
		if (entity.getAvata() != null) {
			ImageLoader
					.getInstance()
					.displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ entity.getAvata(), viewHolder.avata);
		}

		viewHolder.name.setText(entity.getName());
		viewHolder.msg.setText(entity.getMsg());
		viewHolder.time.setText(entity.getTime());

		System.out.println("-----1:" + entity.getState());
		// States other than 1, 2 and 3 set no text or visibility, so such a row shows whatever its
		// recycled view last held.
		if (entity.getState() == 1) {
			System.out.println("-------2:" + isSend);
			// A pending invite the user sent shows the sent label and hides the buttons.
			if (isSend) {
				viewHolder.state.setVisibility(View.VISIBLE);
				viewHolder.inviteBtn.setVisibility(View.GONE);
				viewHolder.state.setText("已发送");
				viewHolder.invite_item_tvv1.setText("向");
				viewHolder.invite_item_tvv2.setText("发出家庭邀请");
			} else {
				viewHolder.state.setVisibility(View.GONE);
				viewHolder.inviteBtn.setVisibility(View.VISIBLE);
				// The position and invite id are copied into finals so each row's listeners act on
				// that row's own invite.
				final int location = position;
				final int selcetedInviteId = entity.getInviteId();
				viewHolder.invite_item_tvv1.setText("用户");
				viewHolder.invite_item_tvv2.setText("发来家庭邀请");
				// 忽略
				viewHolder.ignore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context, "guanlian_hulue");
						// Duration 0 equals Toast.LENGTH_SHORT. The toast appears before the
						// server answers.
						Toast.makeText(context, "忽略", 0).show();
						new WinAsyncTask<Object, Integer, SmsVo>() {

							@Override
							protected SmsVo doInBackgroundTask(Object... params)
									throws Exception {
								// Target state 3 asks the server to mark the invite as ignored.
								return ApiService.getHttpService()
										.acceptInvite(selcetedInviteId, 3);
							}

							@Override
							protected void onPostExecuted(SmsVo result) {
								// Only reply code 0 updates the entry; any other code leaves the
								// buttons visible with no message.
								if (result.getCode() == 0) {
									data.get(location).setState(3);
									notifyDataSetChanged();
								}
							}
						}.execute();
					}
				});
				// 接受
				viewHolder.accept.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context, "guanlian_jieshou");
						// The success toast appears as soon as the button is tapped, before the
						// reply arrives.
						Toast.makeText(context, "已成功接受邀请", 0).show();
						new WinAsyncTask<Object, Integer, SmsVo>() {

							@Override
							protected SmsVo doInBackgroundTask(Object... params)
									throws Exception {
								// Target state 2 asks the server to accept the invite.
								return ApiService.getHttpService()
										.acceptInvite(selcetedInviteId, 2);
							}

							@Override
							protected void onPostExecuted(SmsVo result) {
								if (result.getCode() == 0) {
									data.get(location).setState(2);
									notifyDataSetChanged();
								}
							}
						}.execute();
					}
				});
			}
		} else if (entity.getState() == 2) {
			// The direction wording follows isSend; the accepted label and hidden buttons apply
			// either way.
			if (isSend) {
				viewHolder.invite_item_tvv1.setText("向");
				viewHolder.invite_item_tvv2.setText("发送邀请");
			} else {
				viewHolder.invite_item_tvv1.setText("用户");
				viewHolder.invite_item_tvv2.setText("发来家庭邀请");
			}

			viewHolder.state.setVisibility(View.VISIBLE);
			viewHolder.inviteBtn.setVisibility(View.GONE);
			viewHolder.state.setText("已成功接受邀请");
		} else if (entity.getState() == 3) {
			// Same as state 2, but with the ignored label.
			if (isSend) {
				viewHolder.invite_item_tvv1.setText("向");
				viewHolder.invite_item_tvv2.setText("发送邀请");
			} else {
				viewHolder.invite_item_tvv1.setText("用户");
				viewHolder.invite_item_tvv2.setText("发来家庭邀请");
			}
			viewHolder.state.setVisibility(View.VISIBLE);
			viewHolder.inviteBtn.setVisibility(View.GONE);
			viewHolder.state.setText("已忽略");
		}
		return convertView;
	}

	/**
	 * Holder for one invitation row's views, including the two text pieces around the name that
	 * change with direction.
	 */
	static class InviteVoHolder {
		public ImageView avata;
		public TextView name;
		public TextView msg;
		public TextView time, state;
		public TextView ignore, accept;
		public LinearLayout inviteBtn;
		public TextView invite_item_tvv1;
		public TextView invite_item_tvv2;
	}

	/**
	 * Serializable invitation record. The two booleans start false and have no accessors.
	 */
	public static class InviteVo implements Serializable {

		private String avata;// 头像
		private String name;// 名字
		private String userName;// 用户名

		public int getInviteId() {
			return inviteId;
		}

		public void setInviteId(int inviteId) {
			this.inviteId = inviteId;
		}

		private String msg;
		private String time;
		private String sendDate;
		private int state;// 状态：1待处理，2已接受，3已忽略
		private int inviteId;// 关联id
		private boolean is_acconclick=false;
		private boolean is_noacconclick=false;
		public InviteVo() {
			super();
		}

		/**
		 * The argument order differs from the field order: inviteId is the second argument and
		 * state the third.
		 */
		public InviteVo(String avata, int inviteId, int state, String name,
				String userName, String time, String sendDate, String msg) {
			this.avata = avata;
			this.inviteId = inviteId;
			this.state = state;
			this.name = name;
			this.userName = userName;
			this.time = time;
			this.sendDate = sendDate;
			this.msg = msg;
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

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getSendDate() {
			return sendDate;
		}

		public void setSendDate(String sendDate) {
			this.sendDate = sendDate;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

	}
}
