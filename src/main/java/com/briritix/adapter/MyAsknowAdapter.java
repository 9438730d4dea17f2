/*
 * Binds the user's question history items to list rows and turns a tap on a row into navigation.
 * getView reuses a row through the ViewHolder kept in its tag. It then sets the row's parts from
 * the item at that position: the status label, the dietitian block, the paid-or-quick tag, the
 * unread badge, the follow-up marker and the open marker. The row's click listener reads the same
 * list when the row is tapped. Items in status 0 with no order open the waiting screen, and items
 * in status 1 clear their unread mark, open the answer screen and fill shared state in Config.
 * Status 3 does nothing.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.datamaster.Chat_Mes;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanAnswerGetNoWaSKMoneyActivity;
import com.briritix.ui.dieticannewVersion.DieticanAskWaitNewActivity;
import com.briritix.util.User;

import java.util.List;

public class MyAsknowAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mLayoutInflater;
	/**
	 * Backing list, kept by reference. getCount, getItem, every binding and every click read it,
	 * so changes the caller makes to it show after notifyDataSetChanged.
	 */
	private List<QuestionHistoryListVo.QuestionHistory> mTalkMes;

	public MyAsknowAdapter(Context context, List<QuestionHistoryListVo.QuestionHistory> mTalkMes) {
		this.mTalkMes = mTalkMes;
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mTalkMes.size();
	}

	@Override
	public Object getItem(int position) {
		return mTalkMes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Child views are inflated and looked up only when no recycled row is given. A recycled
		// row carries its ViewHolder in the tag, so findViewById runs once per row view.
		if (convertView == null) {
			mViewHolder = new ViewHolder();

			convertView = mLayoutInflater.inflate(R.layout.listitem_die_patients, null);

			mViewHolder.die_patients_chatHint = (TextView) convertView.findViewById(R.id.die_patients_chatHint);
			mViewHolder.die_patients_chatJudge = (TextView) convertView.findViewById(R.id.die_patients_chatJudge);
			mViewHolder.die_patients_chatDetails = (TextView) convertView.findViewById(R.id.die_patients_chatDetails);
			mViewHolder.die_patients_chatDatum = (ImageView) convertView.findViewById(R.id.die_patients_chatDatum);
			mViewHolder.die_patients_chatJudgeimg = (TextView) convertView.findViewById(R.id.die_patients_chatJudgeimg);
			mViewHolder.die_name = (TextView) convertView.findViewById(R.id.die_name);
			mViewHolder.die_patients_chatTime = (TextView) convertView.findViewById(R.id.die_patients_chatTime);
			mViewHolder.openname = (TextView) convertView.findViewById(R.id.openname);
			mViewHolder.die_patients_chat = (RelativeLayout) convertView.findViewById(R.id.die_patients_chat);
			mViewHolder.jobtitle = (TextView) convertView.findViewById(R.id.jobtitle);
			mViewHolder.company = (TextView) convertView.findViewById(R.id.company);
			mViewHolder.avata = (ImageView) convertView.findViewById(R.id.avata);
			mViewHolder.tab_trig = (ImageView) convertView.findViewById(R.id.tab_trig);
			mViewHolder.re_info = (RelativeLayout) convertView.findViewById(R.id.re_info);
			mViewHolder.ask_state = (TextView) convertView.findViewById(R.id.ask_state);
			mViewHolder.repeat_ask = (LinearLayout) convertView.findViewById(R.id.repeat_ask);
			mViewHolder.die_patients_chatNumber2 = (TextView) convertView.findViewById(R.id.die_patients_chatNumber2);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// 0 待接单，1 咨询中，3 待付款

		if (mTalkMes.get(position).getStatus() == 0) {
			mViewHolder.ask_state.setText("待接单");
		} else if (mTalkMes.get(position).getStatus() == 1) {
			mViewHolder.ask_state.setText("咨询中");
		} else if (mTalkMes.get(position).getStatus() == 3) {
			mViewHolder.ask_state.setText("待付款");
		}

		// The dietitian block is shown only when image, name, profession and employer are all
		// non-null. If any one is null, the whole block is hidden.
		if (mTalkMes.get(position).getDieticanImg() != null && mTalkMes.get(position).getDieticanName() != null
				&& mTalkMes.get(position).getProfession() != null && mTalkMes.get(position).getEmployer() != null) {

			mViewHolder.re_info.setVisibility(View.VISIBLE);

			// The avatar URL is the server base, then the download endpoint, then the image value
			// as the file parameter. For example, an image value of abc.png gives serverUrl +
			// index/processDownload?file=abc.png.
			ImageLoader.getInstance().displayImage(
					ApiService.serverUrl + "index/processDownload?file=" + mTalkMes.get(position).getDieticanImg(),
					mViewHolder.avata);
			mViewHolder.die_name.setText(
					mTalkMes.get(position).getDieticanName() != null ? mTalkMes.get(position).getDieticanName() : "");
			// Four chained replaces rewrite grade words into the displayed title: 中级 and 初级 both
			// become 临床营养师, 正高 becomes 主任医师 and 副高 becomes 副主任医师. For 副高, the first three replaces
			// find nothing, so the text shown is 副主任医师.
			mViewHolder.jobtitle.setText(mTalkMes.get(position).getProfession() != null
					? mTalkMes.get(position).getProfession().replace("中级", "临床营养师").replace("初级", "临床营养师")
							.replace("正高", "主任医师").replace("副高", "副主任医师")
					: "");
			mViewHolder.company.setText(
					mTalkMes.get(position).getEmployer() != null ? mTalkMes.get(position).getEmployer() : "");

		} else {
			mViewHolder.re_info.setVisibility(View.GONE);
		}

		// A non-empty order id marks a paid question, which gets the paid label, green text and
		// background, and pic_label_shadow. Other items get the quick label in blue with
		// pic_label_shadow_1. Both branches set text, colours and drawable, so a recycled row
		// never keeps the other style.
		if (mTalkMes.get(position).getOrderId() != null && !mTalkMes.get(position).getOrderId().equals("")) {

			mViewHolder.die_patients_chatHint.setText("付费图文");
			mViewHolder.die_patients_chatHint.setTextColor(context.getResources().getColor(R.color.alahgreen));
			mViewHolder.die_patients_chatHint.setBackgroundColor(context.getResources().getColor(R.color.greenbg));

			mViewHolder.tab_trig.setBackgroundResource(R.drawable.pic_label_shadow);

		} else {
			mViewHolder.die_patients_chatHint.setText("快速咨询");
			mViewHolder.die_patients_chatHint
					.setTextColor(context.getResources().getColor(R.color.diection_blue_round));
			mViewHolder.die_patients_chatHint.setBackgroundColor(context.getResources().getColor(R.color.bluebg));

			mViewHolder.tab_trig.setBackgroundResource(R.drawable.pic_label_shadow_1);

		}

		// The badge is shown for any non-empty unread value. Only its visibility changes here; its
		// text is not set in this method.
		if (mTalkMes.get(position).getNoreadnum() == null || mTalkMes.get(position).getNoreadnum().equals("")) {
			mViewHolder.die_patients_chatNumber2.setVisibility(View.GONE);
		} else {
			mViewHolder.die_patients_chatNumber2.setVisibility(View.VISIBLE);// 显示未读
		}

		// 判断是否为续问,
		if (mTalkMes.get(position).getPreQuestionId() != null
				&& !mTalkMes.get(position).getPreQuestionId().equals("")) {
			// A non-empty previous-question id marks a follow-up and shows the repeat marker. A
			// null or empty id hides it.
			mViewHolder.repeat_ask.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.repeat_ask.setVisibility(View.GONE);
		}

		// These two are set the same way on every bind, so a recycled row always has the comment
		// view hidden and the name shown.
		mViewHolder.die_patients_chatJudge.setVisibility(View.GONE);
		mViewHolder.die_name.setVisibility(View.VISIBLE);
		mViewHolder.die_patients_chatDetails.setText(mTalkMes.get(position).getTitle());
		mViewHolder.die_patients_chatTime.setText(mTalkMes.get(position).getQuestionTime());

		// 判断是否为开放，-1 为不开放
		if (mTalkMes.get(position).getOpenId() == -1) {
			// Any value other than -1, including 0, shows the info icon and the opened user's
			// name.
			mViewHolder.die_patients_chatDatum.setVisibility(View.GONE);
			mViewHolder.openname.setText("");
		} else {
			mViewHolder.die_patients_chatDatum.setVisibility(View.VISIBLE);
			mViewHolder.die_patients_chatDatum.setImageResource(R.drawable.icon_prompt_info);
			mViewHolder.openname.setText(mTalkMes.get(position).getOpenedUserName());
		}

		// A new listener is attached on every bind. It captures this call's position and fetches
		// the item again at tap time, so it acts on whatever item sits at that index when tapped.
		mViewHolder.die_patients_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mTalkMes.get(position).getStatus() == 0) {

					// Only a status-0 item with no order id navigates; a status-0 item with an
					// order does nothing on tap. The question id is written to the static
					// Config.qid before the waiting screen starts.
					if (mTalkMes.get(position).getOrderId() == null || mTalkMes.get(position).getOrderId().equals("")) {

						Config.qid = mTalkMes.get(position).getQuestionId();
						Intent intent = new Intent(context, DieticanAskWaitNewActivity.class);
						intent.putExtra("type", "waite");
						intent.putExtra("question", mTalkMes.get(position).getTitle());
						context.startActivity(intent);
					}

				} else if (mTalkMes.get(position).getStatus() == 1) {

					// Clearing the unread value and calling notifyDataSetChanged rebinds the rows,
					// so the badge rule above hides this badge. Chat_Mes.updatanoread then gets
					// the question id and the token from User.readTocken().
					mTalkMes.get(position).setNoreadnum("");
					notifyDataSetChanged();

					Chat_Mes.updatanoread(context, mTalkMes.get(position).getQuestionId(), User.readTocken());

					Intent mIntent = new Intent(context, DieticanAnswerGetNoWaSKMoneyActivity.class);
					// asktype is money for a paid item and free otherwise, using the same order-id
					// test as the tag.
					if (mTalkMes.get(position).getOrderId() != null
							&& !mTalkMes.get(position).getOrderId().equals("")) {
						mIntent.putExtra("asktype", "money");
					} else {
						mIntent.putExtra("asktype", "free");
					}
					mIntent.putExtra("qid", mTalkMes.get(position).getQuestionId());
					mIntent.putExtra("tag", mTalkMes.get(position).getQuestionTag());
					mIntent.putExtra("title", mTalkMes.get(position).getTitle());
					// Open id and evaluate type are sent as strings by adding an empty string, so
					// an open id of -1 arrives as "-1".
					mIntent.putExtra("isopen", mTalkMes.get(position).getOpenId() + "");
					mIntent.putExtra("directname", mTalkMes.get(position).getDieticanName());
					mIntent.putExtra("directjob", mTalkMes.get(position).getEmployer());
					mIntent.putExtra("directproessinon", mTalkMes.get(position).getProfession());

					mIntent.putExtra("evetype", mTalkMes.get(position).getEvaluateType() + "");

					// A null previous-question id is sent as an empty string.
					if (mTalkMes.get(position).getPreQuestionId() != null) {
						mIntent.putExtra("preid", mTalkMes.get(position).getPreQuestionId());
					} else {
						mIntent.putExtra("preid", "");
					}

					mIntent.putExtra("directid", mTalkMes.get(position).getDieticanId());

					context.startActivity(mIntent);

					// A new DieticanDetailVo replaces any earlier one in the static
					// Config.dieticanDetailVoask and is filled from this item. Profession goes
					// into its title field, employer into department, and the item's money into
					// the charge price.
					Config.dieticanDetailVoask = new DieticanDetailVo();
					Config.dieticanDetailVoask.setDieticanId(Integer.valueOf(mTalkMes.get(position).getDieticanId()));
					Config.dieticanDetailVoask.setDieticanImg(mTalkMes.get(position).getDieticanImg());
					Config.dieticanDetailVoask.setDieticanName(mTalkMes.get(position).getDieticanName());
					Config.dieticanDetailVoask.setTitle(mTalkMes.get(position).getProfession());
					Config.dieticanDetailVoask.setDepartment(mTalkMes.get(position).getEmployer());
					Config.dieticanDetailVoask.setChargeQusetionPrice(mTalkMes.get(position).getMoney());

				} else if (mTalkMes.get(position).getStatus() == 3)

				{

				}
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views. It is stored as the row's tag, so later binds of a recycled
	 * row skip the lookups.
	 */
	class ViewHolder {
		TextView die_patients_chatHint;// 问题类型
		TextView die_patients_chatDetails;// 问题名字
		TextView die_patients_chatTime;// 时间
		TextView die_patients_chatJudge;// 问题的评论
		ImageView die_patients_chatDatum;// 公开还是没有
		TextView die_patients_chatJudgeimg;// 左边评论背景图
		TextView die_name, openname;
		RelativeLayout die_patients_chat;

		TextView jobtitle;

		TextView company;

		ImageView avata;

		ImageView tab_trig;

		TextView ask_state;

		LinearLayout repeat_ask;

		RelativeLayout re_info;

		TextView die_patients_chatNumber2; // 未读数
	}
}
