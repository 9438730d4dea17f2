/*
 * Final step of the member profile-completion pager, where two scroll pickers choose height in
 * centimetres and weight in kilograms. The finish button writes both values into the host's
 * MemberUserCompleteVo and saves it through ApiService on a background task. On resume the fields
 * are seeded from the value object, or from 170 and 60 when it lacks them, and init() rebuilds
 * both pickers around those values. When the save reports success the home screen opens, otherwise
 * the incomplete-profile screen opens, and in both cases the host activity is finished.
 */
package com.briritix.ui.profilecomplete;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.Formatter;
import android.widget.NumberPicker.OnScrollListener;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.app.FlowHelper;
import com.briritix.baseui.BaseFm;
import com.briritix.baseui.homenewVersion;
import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.PickerView;
import com.briritix.selfdefinedview.PickerView.onSelectListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MemberBMIFm extends BaseFm implements OnClickListener,
		OnScrollListener, Formatter {

	private View mView;
	private LinearLayout finishBtn;
	private Context context;
	private TextView back;
	private PickerView tallPicker;
	private PickerView weightPicker;
	private ProgressDialog progressDlg;
	private int tall;
	private int weight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		mView = inflater.inflate(R.layout.fragment_member_complete_bmi,
				container, false);

		finishBtn = (LinearLayout) mView.findViewById(R.id.member_complete_bmi_finish);
		back = (TextView) mView.findViewById(R.id.member_complete_bmi_prev);
		tallPicker = (PickerView) mView.findViewById(R.id.tall_picker);
		weightPicker = (PickerView) mView.findViewById(R.id.weight_picker);
		back.setOnClickListener(new OnClickListener() {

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
		case R.id.member_complete_bmi_finish:

			// Copies the picker values into the host's value object, then passes that object as
			// the task's only parameter.
			MemberUserInfoCompleteActivity parent = (MemberUserInfoCompleteActivity) getActivity();
			MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
			vo.setTall(tall);
			vo.setWeight(weight);
			new WinAsyncTask<MemberUserCompleteVo, Integer, Boolean>() {

				@Override
				protected Boolean doInBackgroundTask(
						MemberUserCompleteVo... params) throws Exception {
					// Runs off the UI thread; the boolean it returns decides where onPostExecuted
					// navigates.
					return ApiService.getHttpService().saveMemberBaseInfo(
							params[0]);
				}

				@Override
				protected void onPostExecuted(Boolean result) {
					Activity activity = getActivity();
					// The fragment may have been detached while the request ran; with no activity
					// there is nothing to navigate from or finish.
					if (activity == null) {
						return;
					}
					Bundle bl = new Bundle();
					if (result) {
						Intent intent  = new Intent(context, homenewVersion.class);
						startActivity(intent);
					} else {
						FlowHelper.go2Profile(context,
								UnCompleteMemberUserInfoActivity.class);
					}
					
					// Finishing in both branches closes the completion screen once the next screen
					// has been started.
					activity.finish();
				}

				@Override
				protected void cancelProgressDlg() {
					cancelDlg();
				}

			}.execute(vo);
			break;
		default:
			break;
		}
	}

	private void cancelDlg() {
		if (progressDlg != null) {
			progressDlg.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MemberUserInfoCompleteActivity parent = (MemberUserInfoCompleteActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		// Missing values fall back to 170 cm and 60 kg, both inside the picker ranges built in
		// init().
		if (vo != null && vo.getTall() != null) {
			tall = vo.getTall();
		} else {
			tall = 170;
		}
		if (vo != null && vo.getWeight() != null) {
			weight = vo.getWeight();
		} else {
			weight = 60;
		}
		init();
	}

	private void init() {
		// init() runs on every resume, so the finish listener and both data lists are set again
		// each time.
		finishBtn.setOnClickListener(this);

		List<String> tallData = new ArrayList<String>();
		List<String> weightData = new ArrayList<String>();
		// Height entries run from 50 to 249 and weight entries from 2 to 299, so a value's list
		// index is the value minus the first entry.
		for (int i = 50; i < 250; i++) {
			tallData.add("" + i);
		}
		for (int i = 2; i < 300; i++) {
			weightData.add("" + i);
		}
		tallPicker.setData(tallData);
		// For example, tall 170 selects index 120, which is the entry "170".
		tallPicker.setSelected(tall - 50);
		tallPicker.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				// The picker hands back the entry text, which is always a decimal number from the
				// lists above, so parseInt succeeds.
				tall = Integer.parseInt(text);
				Toast.makeText(getActivity(), "选择了 " + text + " CM",
						Toast.LENGTH_SHORT).show();
			}
		});
		weightPicker.setData(weightData);
		// For example, weight 60 selects index 58, which is the entry "60".
		weightPicker.setSelected(weight - 2);
		weightPicker.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				weight = Integer.parseInt(text);
				Toast.makeText(getActivity(), "选择了 " + text + " KG",
						Toast.LENGTH_SHORT).show();
			}

		});
	}

	@Override
	public String format(int value) {
		String tmpStr = String.valueOf(value);
		// Pads one-digit values with a zero: 7 becomes "07", while 12 stays "12".
		if (value < 10) {
			tmpStr = "0" + tmpStr;
		}
		return tmpStr;
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		switch (scrollState) {
		default:
			break;
		}

	}

	/**
	 * Copies a NumberPicker's new value into tall, the field the finish handler reads.
	 */
	NumberPicker.OnValueChangeListener tallValueChangeListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			setTall(newVal);
		}
	};

	NumberPicker.OnValueChangeListener weightValueChangeListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			setWeight(newVal);
		}
	};

	public int getTall() {
		return tall;
	}

	public void setTall(int tall) {
		this.tall = tall;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

}
