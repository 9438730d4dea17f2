/*
 * Shows the birthday step of the member-creation pager as a date picker, with Next and Back moving
 * the host activity's ViewPager one page forward or back. The chosen date is kept in chosenDate as
 * a "yyyy-MM-dd" string. initDatePicker seeds both the picker and that string, and the picker's
 * change listener rewrites the string on each change. On resume, a birthday already stored in the
 * host's MemberUserCompleteVo replaces chosenDate and the picker is initialised again. refrashData
 * fills the call-name label from the same shared object.
 */
package com.briritix.ui.family;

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

/**
 * 创建成员-生日
 */
public class MemberBirthdayFm extends BaseFm implements OnClickListener{
	private View mView;
	private DatePicker datePicker;
	/**
	 * Month is 1-based and month and day are zero-padded, for example "1980-03-05"; other code
	 * reads it through getChosenDate.
	 */
	private String chosenDate;
	private TextView callname,back;
	private ImageView next;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_member_create_user_complete_birthday,container ,false);
		callname = (TextView) mView.findViewById(R.id.create_complete_birthday_callname);
		next = (ImageView) mView.findViewById(R.id.create_complete_birthday_next);
		back = (TextView) mView.findViewById(R.id.create_complete_birthday_back);
	    datePicker = (DatePicker) mView.findViewById(R.id.datePicker);
		// On first creation chosenDate is usually empty, so the picker starts at the fallback year
		// of 1980.
		initDatePicker(datePicker);
		
		next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pager lives in the host activity's layout, not in this fragment's view, so
				// it is looked up through getActivity().
				ViewPager vp =(ViewPager)getActivity().findViewById(R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem()+1);
			}
		});
		
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ViewPager vp =(ViewPager)getActivity().findViewById(R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem()-1);
			}
		});
		
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		FmailyCreateMemberActivity parent = (FmailyCreateMemberActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		// Only a stored birthday overrides the picker; otherwise the date picked earlier stays in
		// place.
		if (vo != null && vo.getBirthday() != null) {
			chosenDate = vo.getBirthday();
			initDatePicker(datePicker);
		}
	}
	
	@Override
	public void refrashData() {
		FmailyCreateMemberActivity parent = (FmailyCreateMemberActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		// Shows the call name entered on the earlier page so this step addresses the same member.
		callname.setText(vo.getCall());
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.datePicker:
			Toast.makeText(getActivity(), "选择日期！" + chosenDate,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * 初始化日期选择器，默认年份为1980
	 */
	private void initDatePicker(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		boolean parsed = false;
		
		// If parsing fails, the calendar stays at the current time and parsed stays false.
		if (StringUtil.isNotNull(chosenDate)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				calendar.setTime(df.parse(chosenDate));
				parsed = true;
			} catch (ParseException e) {
			}
		}
		// Only the year falls back; month and day still come from the current date. For example,
		// with an empty chosenDate on a March 5th, this gives 1980, month 2, day 5, stored as
		// "1980-03-05".
		int year = parsed ? calendar.get(Calendar.YEAR) : 1980;
		// Calendar.MONTH is 0-based, hence the +1 when building the string.
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		chosenDate = year
				+ "-"
				+ (monthOfYear + 1 > 9 ? (monthOfYear + 1 + "") : ("0" + (monthOfYear + 1)))
				+ "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth);

		// Caps the picker at the current moment so no future birthday can be chosen.
		datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
		datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
						// Uses the same format as the seeding code; for example, 2001, monthOfYear
						// 0 and day 7 give "2001-01-07".
						chosenDate = year+ "-"+ (monthOfYear + 1 > 9 ? (monthOfYear + 1 + "") : ("0" + (monthOfYear + 1))) + "-"
								+ (dayOfMonth < 10 ? ("0" + dayOfMonth): dayOfMonth);
					}
				});
	}

	public String getChosenDate() {
		return chosenDate;
	}
	
	public void setChosenDate(String chosenDate) {
		this.chosenDate = chosenDate;
	}
}
