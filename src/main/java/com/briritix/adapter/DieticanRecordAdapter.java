/*
 * Binds V3PRecordVo entries to rows in either of two layouts chosen by the record's type. Type 0
 * shows the commenttest panel with title, date, content and a score whose colour and row
 * background depend on the appraisal type. Type 1 shows the report panel with title and date only.
 * Each call shows one panel and hides the other. Rows are recycled through a ViewHolder tag, and
 * the list must not be null.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.beanv3.V3PRecordVo;
import com.briritix.jkqapp.R;

import java.util.List;

public class DieticanRecordAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Backing records. Each record's type decides which panel its row shows.
	 */
	private List<V3PRecordVo> mList;

	public DieticanRecordAdapter(Context context, List<V3PRecordVo> lists) {
		mContext = context;
		mList = lists;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Views for both panels are looked up once per inflated row, because a recycled row may be
		// bound to either record type later.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.dietican_record_home_item,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.scroll = (TextView) convertView.findViewById(R.id.scroll);
			holder.scrolluint = (TextView) convertView.findViewById(R.id.scrolluint);//分
			holder.scrolldescription = (TextView) convertView.findViewById(R.id.scrolldescription);//描述
			holder.all_bg = (TextView) convertView.findViewById(R.id.all_bg);

			holder.report = (RelativeLayout) convertView
					.findViewById(R.id.report);
			holder.commenttest = (RelativeLayout) convertView
					.findViewById(R.id.commenttest);

			holder.titlereport = (TextView) convertView
					.findViewById(R.id.titlereport);
			holder.timereport = (TextView) convertView
					.findViewById(R.id.timereport);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Type 0 is a scored record. Showing commenttest and hiding report undoes whatever a
		// recycled row was last bound to.
		if (mList.get(position).getType() == 0) {
			holder.commenttest.setVisibility(View.VISIBLE);
			holder.report.setVisibility(View.GONE);

			holder.title.setText(mList.get(position).getTitle());
			holder.time.setText(mList.get(position).getDate());
			holder.content.setText(mList.get(position).getContent());

			// String concatenation turns the numeric score into text, because setText(int) would
			// treat an int as a string resource ID.
			holder.scroll.setText("" + mList.get(position).getScore());
			holder.scrolldescription.setText(mList.get(position).getScoreDescription());
			// Appraisal type 0 counts a low score as bad. Below 60 the score gets cardDel and
			// bg_tumor_file_1. For example, 59 is cardDel and 60 is alahgreen with
			// bg_tumor_file_2.
			if (mList.get(position).getAppraisalType() == 0) {
				if (mList.get(position).getScore() < 60) {
					holder.scroll.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));
					holder.scrolluint.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));
					holder.scrolldescription.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));
					holder.all_bg.setBackgroundResource(R.drawable.bg_tumor_file_1);
				} else {
					holder.scroll.setTextColor(mContext.getResources().getColor(
							R.color.alahgreen));
					holder.scrolluint.setTextColor(mContext.getResources().getColor(
							R.color.alahgreen));
					holder.scrolldescription.setTextColor(mContext.getResources().getColor(
							R.color.alahgreen));
					holder.all_bg.setBackgroundResource(R.drawable.bg_tumor_file_2);

				}
			} else if (mList.get(position).getAppraisalType() == 1) {
				// Appraisal type 1 reverses the rule, and a high score is bad. Above 58 the score
				// gets cardDel. So 59 is cardDel and 58 is alahgreen.
				if (mList.get(position).getScore() > 58) {
					holder.scroll.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));
					holder.scrolluint.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));
					holder.scrolldescription.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));
					holder.all_bg.setBackgroundResource(R.drawable.bg_tumor_file_1);


				} else {
					holder.scroll.setTextColor(mContext.getResources().getColor(
							R.color.alahgreen));
					holder.scrolluint.setTextColor(mContext.getResources().getColor(
							R.color.alahgreen));
					holder.scrolldescription.setTextColor(mContext.getResources().getColor(
							R.color.alahgreen));
					holder.all_bg.setBackgroundResource(R.drawable.bg_tumor_file_2);

				}
			} else if (mList.get(position).getAppraisalType() == 2) {
				// Appraisal type 2 uses a small scale, and anything above 3 gets cardDel. So 4 is
				// cardDel and 3 is alahgreen.
				if (mList.get(position).getScore() > 3) {
					holder.scroll.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));
					holder.scrolluint.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));
					holder.scrolldescription.setTextColor(mContext.getResources().getColor(
							R.color.cardDel));
					holder.all_bg.setBackgroundResource(R.drawable.bg_tumor_file_1);

				} else {
					holder.scroll.setTextColor(mContext.getResources().getColor(
							R.color.alahgreen));
					holder.scrolluint.setTextColor(mContext.getResources().getColor(
							R.color.alahgreen));
					holder.scrolldescription.setTextColor(mContext.getResources().getColor(
							R.color.alahgreen));
					holder.all_bg.setBackgroundResource(R.drawable.bg_tumor_file_2);

				}
			}
		} else if (mList.get(position).getType() == 1) {
			holder.commenttest.setVisibility(View.GONE);
			holder.report.setVisibility(View.VISIBLE);

			holder.titlereport.setText(mList.get(position).getTitle());
			holder.timereport.setText(mList.get(position).getDate());
			holder.all_bg.setBackgroundResource(R.drawable.bg_file);

		}

		return convertView;
	}

	/**
	 * The three score views, scroll, scrolluint and scrolldescription, are always recoloured
	 * together so the score, unit and description match.
	 */
	private class ViewHolder {
		TextView title, time, content, scroll,scrolluint,scrolldescription,all_bg;
		RelativeLayout report, commenttest;
		TextView titlereport, timereport;
	}
}
