/*
 * Last wizard page: two PickerViews choose height (50 to 249 cm) and weight (2 to 299 kg), seeded
 * from the shared VO or from defaults of 170 and 60. The finish button writes both into the VO,
 * builds an AddUserVo from the call name, birthday, gender and these values, and sends it with
 * addUser on a background AsyncTask. A returned id opens FamilyMemberAddRecultActivity with the
 * call name and id and finishes the host activity. The host must be FmailyCreateMemberActivity, as
 * getActivity is cast to it throughout.
 */
package com.briritix.ui.family;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.app.FlowHelper;
import com.briritix.baseui.BaseFm;
import com.briritix.bean.AddUserVo;
import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.PickerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class MemberBMIFm extends BaseFm implements View.OnClickListener,
		NumberPicker.OnScrollListener,NumberPicker.Formatter {

	private View mView;
	private LinearLayout finishBtn;
	private ProgressDialog progressDlg;
	private Context context;
	private PickerView tallPicker;
	private PickerView weightPicker;
	private TextView callname;
	private TextView back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.context = getActivity();
		mView = inflater.inflate(R.layout.fragment_member_create_user_complete_bmi, container,
				false);

		finishBtn = (LinearLayout) mView.findViewById(R.id.bmi_finish_btn);
		tallPicker = (PickerView) mView.findViewById(R.id.tall_picker);
		weightPicker = (PickerView) mView.findViewById(R.id.weight_picker);

		callname = (TextView) mView.findViewById(R.id.create_complete_bmi_callname);
		back = (TextView) mView.findViewById(R.id.create_complete_bmi_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
                // Goes back one page by finding the pager in the host activity by its id.
                ViewPager vp = (ViewPager) getActivity().findViewById(R.id.user_complete_viewpager);
                vp.setCurrentItem(vp.getCurrentItem() - 1);
			}
		});
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bmi_finish_btn:
			FmailyCreateMemberActivity parent = (FmailyCreateMemberActivity) getActivity();
			MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
			// tall and weight hold the last picker selections, or the values set in onResume if
			// nothing was picked.
			vo.setTall(tall);
			vo.setWeight(weight);
			final AddUserVo userVo = new AddUserVo();
			userVo.setCall(vo.getCall());
			userVo.setBirthday(vo.getBirthday());
			// Gender maps "female" to 0 and any other value to 1.
			if (vo.getGender().equals("female"))
				userVo.setGender(0);
			else
				userVo.setGender(1);
			System.out.println("---:" + vo.getGender());
			userVo.setTall(Double.valueOf(vo.getTall()));
			userVo.setWeight(Double.valueOf(vo.getWeight()));

			new AsyncTask<AddUserVo, Integer, Integer>() {

				@Override
				protected Integer doInBackground(AddUserVo... params) {
					try {
						// A RetrofitError becomes null, and onPostExecute then returns quietly,
						// leaving the page open with no message.
						Integer id = ApiService.getHttpService().addUser(userVo);

						return id;
					} catch (RetrofitError e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(Integer id) {
					if (id == null) {
						return;
					}
					Bundle mBundle = new Bundle();
					mBundle.putString("callName", userVo.getCall());
					// The server's new id travels under the "pos" key.
					mBundle.putInt("pos", id);
					FlowHelper.go2Profile(context,
							FamilyMemberAddRecultActivity.class,
							mBundle);
					// Finishing the host activity removes the wizard from the back stack after the
					// result screen opens.
					MemberBMIFm.this.getActivity().finish();
				}
			}.execute(userVo);
			break;
		}
	}

	@SuppressWarnings("unused")
	private void cancelDlg() {
		if (progressDlg != null) {
			progressDlg.cancel();
		}
	}

	@Override
	public void refrashData() {
		// Called by the host on page selection so the page shows the call name entered earlier.
		FmailyCreateMemberActivity parent = (FmailyCreateMemberActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		// 填写称呼
		callname.setText(vo.getCall());
	}

	@Override
	public void onResume() {
		super.onResume();
		FmailyCreateMemberActivity parent = (FmailyCreateMemberActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		// Both values fall back to defaults when vo is null or has no height.
		if(vo !=null && vo.getTall() != null)
			tall = vo.getTall();
		else
			tall = 170;
		if(vo !=null && vo.getTall() != null)
			weight = vo.getWeight();
		else
			weight = 60;
		// Runs on every resume, rebuilding both picker lists and rebinding the listeners.
		init();
	}

	private void init() {
		finishBtn.setOnClickListener(this);
		
		List<String> tallDatas = new ArrayList<String>();
		List<String> weightDatas = new ArrayList<String>();

		// Index is value minus 50, so setSelected(tall-50) selects tall: 170 maps to index 120.
		for(int i = 50;i<250;i++){			
			tallDatas.add(i+"");
		}
		// Index is value minus 2, so 60 kg maps to index 58 below.
		for(int i = 2;i<300;i++){
			weightDatas.add(i+"");
		}
		tallPicker.setData(tallDatas);
		tallPicker.setSelected(tall-50);
		tallPicker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// The picker callbacks are what update tall and weight, parsing the selected
				// entry's text.
				tall = Integer.parseInt(text);
				Toast.makeText(getActivity(), "选择了 " + text + " CM", Toast.LENGTH_SHORT).show();
			}
		});
		weightPicker.setData(weightDatas);
		weightPicker.setSelected(weight-2);
		weightPicker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				weight = Integer.parseInt(text);
				Toast.makeText(getActivity(), "选择了 " + text + " KG", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public String format(int value) {
		String tmpStr = String.valueOf(value);
		if (value < 10) {
			tmpStr = "0" + tmpStr;
		}
		return tmpStr;
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		switch (scrollState) {
		}
	}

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
	
	/**
	 * Height in centimetres and weight in kilograms, matching the units in the picker toasts.
	 */
	private int tall;
	private int weight;

	/**
	 * Copies a NumberPicker value straight into tall, with no offset.
	 */
	NumberPicker.OnValueChangeListener tallValueChangeListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			tall = newVal;
		}
	};
	NumberPicker.OnValueChangeListener weightValueChangeListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			weight = newVal;
		}
	};

}
