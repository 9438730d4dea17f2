/*
 * Lets the user pick a date on a DatePicker and hands it back as a "yyyy-MM-dd" string. onCreate
 * reads the "type" extra (and "time" for type "3") before initDatePicker, which uses them to
 * choose the starting date and the allowed range and wires a listener that keeps chosenDate in
 * step with the picker. Tapping dete returns chosenDate as the "chosenDate" result extra, copies
 * it into the shared Config objects and finishes. A touch that no view consumes finishes without a
 * result.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritix.bean.Config;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;
import com.briritix.util.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class BirthDayActivityNew extends Activity {
	private DatePicker datePicker;
	private TextView dete;
	private LinearLayout pop_layout;
	String type = "";
	String time = "";// 初始化日期
	private String chosenDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday);
		findView();
		// The "type" extra is required, since a missing one makes the equals calls below throw.
		type = getIntent().getStringExtra("type");
		if (type.equals("3")) {
			time = getIntent().getStringExtra("time");
			// For type "3" the "time" extra must be present; a value shorter than ten characters
			// cannot hold a full yyyy-MM-dd date, so User.gettimebir() is used instead.
			if (time.length() < 10) {
				time = User.gettimebir();
			}
		}
		initDatePicker(datePicker);
		onclick();
	}

	private void findView() {
		dete = (TextView) findViewById(R.id.dete);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		pop_layout = (LinearLayout) findViewById(R.id.pop_layout);

	}

	private void initDatePicker(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		// chosenDate is parsed only when already set; otherwise, or on a parse failure, the
		// calendar keeps the current date.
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
		// Type "1" and unknown types keep that date, type "2" starts at a fixed default, and type
		// "3" takes the date from the time extra.
		if (type.equals("1")) {

		} else if (type.equals("2")) {
			year = 1980;
			// Calendar months are zero-based, so 4 is May and the picker opens on 1980-05-15.
			monthOfYear = 4;
			dayOfMonth = 15;
		} else if (type.equals("3")) {
			if (time.length() >= 10) {
				// Reads fixed positions of yyyy-MM-dd: "2015-03-07" gives year 2015, month 3 - 1 =
				// 2, and day 7 from everything after index 8.
				year = Integer.parseInt(time.substring(0, 4));
				monthOfYear = Integer.parseInt(time.substring(5, 7)) - 1;
				dayOfMonth = Integer.parseInt(time.substring(8, time.length()));
				System.out.println("time____:" + year + "---" + monthOfYear
						+ "---" + dayOfMonth);
			}
		} else {

		}

		// Seeds chosenDate so a tap on dete without touching the picker still returns the shown
		// date. Month and day are zero-padded, so May 5 1980 becomes "1980-05-05".
		chosenDate = year + "-"
				+ ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1)))
				+ "-" + (dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth));
		String chosenDate = (year + 1) + "-"
				+ ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1)))
				+ "-" + dayOfMonth;
		// Type "4" limits the picker to one year starting at User.gettime(), so "2016-03-07"
		// allows 2016-03-07 through 2017-03-07; User.gettime() must hold at least ten characters
		// in that form. Every other type only forbids dates after now.
		if (type.equals("4")) {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(Integer.valueOf(User.gettime().substring(0, 4)) + 1,
					Integer.valueOf(User.gettime().substring(5, 7)) - 1,
					Integer.valueOf(User.gettime().substring(8, 10)));
			TimeZone tz = TimeZone.getTimeZone("GMT");
			c.setTimeZone(tz);
			Calendar d = Calendar.getInstance();
			d.clear();
			d.set(Integer.valueOf(User.gettime().substring(0, 4)),
					Integer.valueOf(User.gettime().substring(5, 7)) - 1,
					Integer.valueOf(User.gettime().substring(8, 10)));
			TimeZone td = TimeZone.getTimeZone("GMT");
			d.setTimeZone(td);
			datePicker.setMaxDate(c.getTimeInMillis());
			datePicker.setMinDate(d.getTimeInMillis());
		} else {
			datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
		}
		datePicker.init(year, monthOfYear, dayOfMonth,
				new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Rebuilds the same zero-padded format on every change, so chosenDate
						// always matches the picker.
						BirthDayActivityNew.this.chosenDate = year
								+ "-"
								+ ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1)))
								+ "-"
								+ (dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth));
					}
				});
	}

	private void onclick() {
		// 防止点击popconfig下方弹起
		pop_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {// 防止点击popconfig下方弹起

			}
		});
		dete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("aaa", "aaa");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("chosenDate", chosenDate);
				intent.putExtras(bundle);
				BirthDayActivityNew.this.setResult(RESULT_OK, intent);
				// Type "4" also stores the date as the due date; every type writes it as the
				// birthday in Config.infoAndRecordVo.
				if (type.equals("4")) {
					Config.profileVoadd.setDueDate(chosenDate);
				}
				Config.infoAndRecordVo.setBirthday(chosenDate);
				BirthDayActivityNew.this.finish();
			}
		});
	}

	public String getChosenDate() {
		return chosenDate;
	}

	public void setChosenDate(String chosenDate) {
		this.chosenDate = chosenDate;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
