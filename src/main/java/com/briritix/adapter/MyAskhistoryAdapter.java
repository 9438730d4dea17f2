/*
 * Renders a user's history of questions to dietitians, one row per QuestionHistory, with a
 * ViewHolder cached in each row's tag. For each row, getView sets a dietitian info block, a paid
 * or quick-consult label, an opener indicator, a status text, a repeat-question marker, an unread
 * badge and an evaluation text with a star icon. A tap clears the row's unread marker in the list
 * and redraws it, then reports the question as read through Chat_Mes. It then overwrites the
 * shared static Config.dieticanDetailVoask with the row's dietitian data and starts
 * DieticanAnswerHisMoneyActivity with the question details as string extras.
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
import com.briritix.ui.dietican.DieticanAnswerHisMoneyActivity;
import com.briritix.util.User;

import java.util.List;

public class MyAskhistoryAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Kept by reference. The click handler changes items in this same list, and
	 * notifyDataSetChanged redraws rows from it.
	 */
	private List<QuestionHistoryListVo.QuestionHistory> mTalkMes;
	private LayoutInflater mLayoutInflater;

	public MyAskhistoryAdapter(Context context, List<QuestionHistoryListVo.QuestionHistory> Mes) {
		super();
		mTalkMes = Mes;
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return mTalkMes.size();
	}

	@Override
	public Object getItem(int arg0) {

		return mTalkMes.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		ViewHolder mViewHolder;
		// Views are looked up only when a row is first inflated; recycled rows take their holder
		// from the tag.
		if (contentView == null) {
			mViewHolder = new ViewHolder();
			contentView = mLayoutInflater.inflate(
					R.layout.listitem_die_patients, null);
			mViewHolder.die_patients_chatHint = (TextView) contentView
					.findViewById(R.id.die_patients_chatHint);
			mViewHolder.die_patients_chatJudge = (TextView) contentView
					.findViewById(R.id.die_patients_chatJudge);
			mViewHolder.die_patients_chatDetails = (TextView) contentView
					.findViewById(R.id.die_patients_chatDetails);
			mViewHolder.die_patients_chatDatum = (ImageView) contentView
					.findViewById(R.id.die_patients_chatDatum);
			// 评价星号
			mViewHolder.die_patients_chatJudgeimg = (TextView) contentView
					.findViewById(R.id.die_patients_chatJudgeimg);
			mViewHolder.die_name = (TextView) contentView
					.findViewById(R.id.die_name);
			mViewHolder.die_patients_chatTime = (TextView) contentView
					.findViewById(R.id.die_patients_chatTime);
			mViewHolder.openname = (TextView) contentView
					.findViewById(R.id.openname);
			mViewHolder.die_patients_chat = (RelativeLayout) contentView
					.findViewById(R.id.die_patients_chat);
			mViewHolder.jobtitle = (TextView) contentView
					.findViewById(R.id.jobtitle);
			mViewHolder.company = (TextView) contentView
					.findViewById(R.id.company);
			mViewHolder.tab_trig = (ImageView) contentView
					.findViewById(R.id.tab_trig);
			mViewHolder.avata = (ImageView) contentView
					.findViewById(R.id.avata);
			mViewHolder.ask_state = (TextView) contentView
					.findViewById(R.id.ask_state);
			mViewHolder.repeat_ask = (LinearLayout) contentView
					.findViewById(R.id.repeat_ask);
			mViewHolder.re_info = (RelativeLayout) contentView
					.findViewById(R.id.re_info);
			mViewHolder.die_patients_chatNumber2 = (TextView) contentView
					.findViewById(R.id.die_patients_chatNumber2);

			contentView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) contentView.getTag();
		}

		// Both views are made visible at the start of every bind, before the branches below decide
		// the evaluation text.
		mViewHolder.die_patients_chatJudge.setVisibility(View.VISIBLE);
		mViewHolder.die_name.setVisibility(View.VISIBLE);

		// The whole dietitian block is shown only when image, name, profession and employer are
		// all non-null. If any one is null, the block is hidden.
		if (mTalkMes.get(position).getDieticanImg() != null
				&& mTalkMes.get(position).getDieticanName() != null
				&& mTalkMes.get(position).getProfession() != null
				&& mTalkMes.get(position).getEmployer() != null) {
			mViewHolder.re_info.setVisibility(View.VISIBLE);
			// The avatar URL is ApiService.serverUrl followed by "index/processDownload?file=" and
			// the raw image value, appended without encoding.
			ImageLoader.getInstance()
					.displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ mTalkMes.get(position).getDieticanImg(),
							mViewHolder.avata);
			mViewHolder.die_name.setText(mTalkMes.get(position)
					.getDieticanName() != null ? mTalkMes.get(position)
					.getDieticanName() : "");
			// The replacements run in order and each replaces every occurrence, turning the four
			// grade words into display titles. Any other profession text passes through unchanged.
			mViewHolder
					.jobtitle
					.setText((mTalkMes.get(position).getProfession() != null ? mTalkMes
							.get(position).getProfession()
							.replace("中级", "临床营养师").replace("初级", "临床营养师")
							.replace("正高", "主任医师").replace("副高", "副主任医师") : ""));
			mViewHolder.company
					.setText(mTalkMes.get(position).getEmployer() != null ? mTalkMes
							.get(position).getEmployer() : "");
		} else {
			mViewHolder.re_info.setVisibility(View.GONE);
		}

		// A non-null, non-empty orderId selects the paid style; null or "" selects the
		// quick-consult style. Both branches set text, text color, background and tab drawable, so
		// a recycled row never keeps the other style.
		if (mTalkMes.get(position).getOrderId() != null
				&& !mTalkMes.get(position).getOrderId().equals("")) {
			mViewHolder.die_patients_chatHint.setText("付费图文");
			mViewHolder.die_patients_chatHint.setTextColor(context
					.getResources().getColor(R.color.alahgreen));
			mViewHolder.die_patients_chatHint.setBackgroundColor(context
					.getResources().getColor(R.color.greenbg));
			mViewHolder.tab_trig.setBackgroundResource(R.drawable.pic_label_shadow);
		} else {
			mViewHolder.die_patients_chatHint.setText("快速咨询");
			mViewHolder.die_patients_chatHint.setTextColor(context
					.getResources().getColor(R.color.diection_blue_round));
			mViewHolder.die_patients_chatHint.setBackgroundColor(context
					.getResources().getColor(R.color.bluebg));
			mViewHolder.tab_trig.setBackgroundResource(R.drawable.pic_label_shadow_1);
		}
		mViewHolder.die_patients_chatDetails.setText(mTalkMes.get(position)
				.getTitle());
		mViewHolder.die_patients_chatTime.setText(mTalkMes.get(position)
				.getQuestionTime());

		// An openId of -1 hides the indicator icon and clears the opener name. Any other value
		// shows the icon and the name from getOpenedUserName.
		if (mTalkMes.get(position).getOpenId() == -1) {
			mViewHolder.die_patients_chatDatum.setVisibility(View.GONE);
			mViewHolder.openname.setText("");
		} else {
			mViewHolder.die_patients_chatDatum.setVisibility(View.VISIBLE);
			mViewHolder.die_patients_chatDatum
					.setImageResource(R.drawable.icon_prompt_info);
			mViewHolder.openname
					.setText(mTalkMes.get(position).getOpenedUserName());
		}

		// 通过问题状态改变mViewHolder.ask_state上的内容
		if (mTalkMes.get(position).getStatus() == 2) {
			mViewHolder.ask_state.setText(mTalkMes.get(position).getMoney()
					+ "元");
		} else if (mTalkMes.get(position).getStatus() == 4) {
			mViewHolder.ask_state.setText("已关闭");
		} else if (mTalkMes.get(position).getStatus() == 5) {
			mViewHolder.ask_state.setText("已退款");
		}

		// 判断是否是重复提问
		if (mTalkMes.get(position).getPreQuestionId() != null
				&& !mTalkMes.get(position).getPreQuestionId().equals("")) {
			mViewHolder.repeat_ask.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.repeat_ask.setVisibility(View.GONE);
		}

		// Only the badge's visibility depends on noreadnum here: non-null and non-empty shows it,
		// while null or "" hides it. Its text is not set in this method.
		if (mTalkMes.get(position).getNoreadnum() != null
				&& !mTalkMes.get(position).getNoreadnum().equals("")) {
			mViewHolder.die_patients_chatNumber2.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.die_patients_chatNumber2.setVisibility(View.GONE);
		}

		// Evaluation 0 shows the pending text and hides the star icon. Values 1 to 3 show the icon
		// with the matching drawable. Any other value leaves both views as they were.
		if (mTalkMes.get(position).getEvaluateType() == 0) {
			mViewHolder.die_patients_chatJudge.setText("待评价");
			mViewHolder.die_patients_chatJudge.setVisibility(View.VISIBLE);
			mViewHolder.die_patients_chatJudgeimg.setVisibility(View.GONE);
		} else if (mTalkMes.get(position).getEvaluateType() == 1) {
			mViewHolder.die_patients_chatJudge.setText("很满意");
			mViewHolder.die_patients_chatJudgeimg.setVisibility(View.VISIBLE);
			mViewHolder.die_patients_chatJudgeimg
					.setBackgroundResource(R.drawable.icon_prompt_comment_1);
		} else if (mTalkMes.get(position).getEvaluateType() == 2) {
			mViewHolder.die_patients_chatJudge.setText("满意");
			mViewHolder.die_patients_chatJudgeimg.setVisibility(View.VISIBLE);
			mViewHolder.die_patients_chatJudgeimg
					.setBackgroundResource(R.drawable.icon_prompt_comment_2);
		} else if (mTalkMes.get(position).getEvaluateType() == 3) {
			mViewHolder.die_patients_chatJudge.setText("不满意");
			mViewHolder.die_patients_chatJudgeimg.setVisibility(View.VISIBLE);
			mViewHolder.die_patients_chatJudgeimg
					.setBackgroundResource(R.drawable.icon_prompt_comment_3);
		}

		// A new listener is attached on each bind, capturing this row's position.
		mViewHolder.die_patients_chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mTalkMes.get(position).getStatus() == 2) {
					
				} else if (mTalkMes.get(position).getStatus() == 4) {
					
				} else if (mTalkMes.get(position).getStatus() == 5) {
					
				} else {
					
				}

				// Setting noreadnum to "" and refreshing makes the check above hide this row's
				// badge on the next bind, before the activity opens.
				mTalkMes.get(position).setNoreadnum("");
				notifyDataSetChanged();

				// The read update gets the row's question id and the token from User.readTocken().
				Chat_Mes.updatanoread(context, mTalkMes.get(position)
						.getQuestionId(), User.readTocken());

				Intent mIntent = new Intent(context,
						DieticanAnswerHisMoneyActivity.class);

				// A new DieticanDetailVo replaces the shared static on every tap, so it holds only
				// the last tapped row's dietitian data.
				Config.dieticanDetailVoask = new DieticanDetailVo();
				// If getDieticanId returns a string, it must be numeric; otherwise Integer.valueOf
				// throws here and the activity is not started.
				Config.dieticanDetailVoask.setDieticanId(Integer.valueOf(mTalkMes.get(position)
						.getDieticanId()));
				Config.dieticanDetailVoask.setDieticanImg(mTalkMes
						.get(position).getDieticanImg());
				Config.dieticanDetailVoask.setDieticanName(mTalkMes
						.get(position).getDieticanName());
				Config.dieticanDetailVoask.setTitle(mTalkMes.get(position)
						.getProfession());
				Config.dieticanDetailVoask.setDepartment(mTalkMes.get(position)
						.getEmployer());
				Config.dieticanDetailVoask.setChargeQusetionPrice(mTalkMes
						.get(position).getMoney());
				mIntent.putExtra("qid", mTalkMes.get(position).getQuestionId());
				mIntent.putExtra("tag", mTalkMes.get(position)
						.getQuestionTag());
				mIntent.putExtra("title", mTalkMes.get(position).getTitle());
				// openId and evaluateType travel as strings, so an openId of -1 arrives as "-1".
				mIntent.putExtra("isopen",
						mTalkMes.get(position).getOpenId() + "");
				mIntent.putExtra("directname", mTalkMes.get(position)
						.getDieticanName());
				mIntent.putExtra("directid", mTalkMes.get(position)
						.getDieticanId());
				mIntent.putExtra("directimg", mTalkMes.get(position)
						.getDieticanImg());
				mIntent.putExtra("directmoney", mTalkMes.get(position)
						.getMoney());
				mIntent.putExtra("directjob", mTalkMes.get(position)
						.getEmployer());
				mIntent.putExtra("directproessinon", mTalkMes.get(position)
						.getProfession());
				mIntent.putExtra("evetype",
						mTalkMes.get(position).getEvaluateType() + "");

				// A null preQuestionId is sent as "", so the receiving activity always gets a
				// string under "preid".
				if (mTalkMes.get(position).getPreQuestionId() != null) {
					mIntent.putExtra("preid", mTalkMes.get(position)
							.getPreQuestionId());
				} else {
					mIntent.putExtra("preid", "");
				}

				mIntent.putExtra("directid",mTalkMes.get(position)
						.getDieticanId());

				context.startActivity(mIntent);
			}
		});

		return contentView;
	}

	class ViewHolder {
		TextView die_patients_chatHint;
		TextView die_patients_chatJudge;
		TextView die_patients_chatDetails;
		ImageView die_patients_chatDatum;
		TextView die_patients_chatJudgeimg;
		TextView die_name;
		TextView die_patients_chatTime;
		TextView openname;
		TextView die_patients_chatNumber2;
		RelativeLayout die_patients_chat;
		TextView jobtitle, company;
		ImageView tab_trig, avata;
		TextView ask_state;
		LinearLayout repeat_ask;
		RelativeLayout re_info;
	}
}
