/*
 * Shows the birthday step of the profile-completion pager. It offers a date picker that cannot go
 * past the current moment. The selection is kept as a "yyyy-MM-dd"-style string in the static
 * UserInfoCompleteActivity.chosenDate, which other code can read. The picker starts from that
 * shared string when it parses and rewrites the string on every change. The next and previous
 * controls move the host activity's ViewPager by one page.
 */
package com.briritix.ui.profilecomplete;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.baseui.BaseFm;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BirthdayFm extends BaseFm implements OnClickListener {

	private DatePicker datePicker;
	private View mView;
	private ImageView next;
	private TextView prev;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 分配布局文件
		mView = inflater.inflate(R.layout.fragment_user_complete_birthday,
				container, false);

		// The picker is set up before the navigation buttons are wired, so chosenDate is
		// normalised as soon as the view exists.
		datePicker = (DatePicker) mView.findViewById(R.id.datePicker);
		initDatePicker(datePicker);
		next = (ImageView) mView.findViewById(R.id.complete_my_birthday_next);
		prev = (TextView) mView.findViewById(R.id.complete_my_birthday_prev);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ViewPager vp = (ViewPager) getActivity().findViewById(
						R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem() + 1);
			}
		});
		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ViewPager vp = (ViewPager) getActivity().findViewById(
						R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem() - 1);

			}
		});

		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datePicker:
			Toast.makeText(getActivity(),
					"选择日期！" + UserInfoCompleteActivity.chosenDate,
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	private void initDatePicker(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		// A blank shared date, or one that fails to parse, leaves the calendar at the current
		// time, so the picker opens on today.
		if (StringUtil.isNotNull(UserInfoCompleteActivity.chosenDate)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				calendar.setTime(df
						.parse(UserInfoCompleteActivity.chosenDate));
			} catch (ParseException e) {
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		// Written back at once so the shared string matches what the picker shows even if the user
		// never touches it. The month is 0-based, so monthOfYear 2 becomes "03", while the day is
		// not padded, so day 5 stays "5".
		UserInfoCompleteActivity.chosenDate = year
				+ "-"
				+ (monthOfYear + 1 > 9 ? (monthOfYear + 1) + ""
						: "0" + (monthOfYear + 1)) + "-" + dayOfMonth;
		// Capping at the current time keeps a future day from being picked.
		datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
		datePicker.init(year, monthOfYear, dayOfMonth,
				new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker arg0, int year,
							int monthOfYear, int dayOfMonth) {

						UserInfoCompleteActivity.chosenDate = year
								+ "-"
								+ (monthOfYear + 1 > 9 ? (monthOfYear + 1)
										+ "" : "0" + (monthOfYear + 1)) + "-"
								+ dayOfMonth;
					}
				});

	}
}
