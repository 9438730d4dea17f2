/*
 * Shows a member's birthday step in the member profile-completion pager, with the member's name
 * above a date picker that cannot go past the current moment. The chosen date lives in this
 * fragment's own chosenDate field as a "yyyy-MM-dd"-style string, readable through getChosenDate.
 * The picker is first set up in onCreateView from that field. It is set up again in onResume from
 * the host value object's birthday when there is one.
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
import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MemberBirthdayFm extends BaseFm implements OnClickListener {

	private TextView back;
	private DatePicker datePicker;
	private View mView;
	private ImageView next;
	private TextView name;
	private String chosenDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 分配布局文件
		mView = inflater.inflate(R.layout.fragment_member_complete_birthday,
				container, false);

		datePicker = (DatePicker) mView.findViewById(R.id.datePicker);
		name = (TextView) mView.findViewById(R.id.member_complete_birthday_name);
		back = (TextView) mView.findViewById(R.id.member_complete_birthday_back);
		next = (ImageView) mView.findViewById(R.id.member_complete_birthday_next);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ViewPager vp = (ViewPager) getActivity().findViewById(
						R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem() + 1);
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ViewPager vp = (ViewPager) getActivity().findViewById(
						R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem() - 1);
			}
		});
		// When chosenDate is still unset, this pass opens the picker on today and stores that
		// date.
		initDatePicker(datePicker);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MemberUserInfoCompleteActivity parent = (MemberUserInfoCompleteActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		// Re-running initDatePicker after loading the stored birthday moves the picker to it and
		// attaches the change listener again.
		if (vo != null && vo.getBirthday() != null) {
			chosenDate = vo.getBirthday();
			initDatePicker(datePicker);

		}
		// The name is filled in only when the host has a value object.
		if (vo != null) {
			name.setText(vo.getName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datePicker:
			Toast.makeText(getActivity(), "选择日期！" + chosenDate,
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	private void initDatePicker(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		// An unset date, or one that does not parse, leaves the calendar on the current time.
		if (StringUtil.isNotNull(chosenDate)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				calendar.setTime(df.parse(chosenDate));
			} catch (ParseException e) {
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		// Stored immediately so getChosenDate matches the picker before any change. The month is
		// 0-based, so monthOfYear 10 gives "11" and 0 gives "01", while the day stays unpadded.
		chosenDate = year
				+ "-"
				+ (monthOfYear + 1 > 9 ? (monthOfYear + 1) + ""
						: "0" + (monthOfYear + 1)) + "-" + dayOfMonth;
		datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
		datePicker.init(year, monthOfYear, dayOfMonth,
				new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker arg0, int year,
							int monthOfYear, int dayOfMonth) {

						chosenDate = year
								+ "-"
								+ (monthOfYear + 1 > 9 ? (monthOfYear + 1)
										+ "" : "0" + (monthOfYear + 1)) + "-"
								+ dayOfMonth;
					}
				});
	}

	/**
	 * Returns the last normalised or picked date string, or whatever setChosenDate last stored.
	 */
	public String getChosenDate() {
		return chosenDate;
	}

	public void setChosenDate(String chosenDate) {
		this.chosenDate = chosenDate;
	}
	

}
