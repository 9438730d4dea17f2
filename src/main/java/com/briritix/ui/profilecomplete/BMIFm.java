/*
 * Last page of the profile-completion pager: two PickerViews let the user pick height and weight,
 * prefilled in onResume from the host activity's UserCompleteVo or from defaults. The pickers
 * write into the tall and weight fields as the selection changes. Finish copies gender and birth
 * date from UserInfoCompleteActivity's static fields, plus the two picks, into that shared vo and
 * saves it on a WinAsyncTask. The host must be UserInfoCompleteActivity, since onResume and
 * onClick both cast to it.
 */
package com.briritix.ui.profilecomplete;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.app.FlowHelper;
import com.briritix.baseui.BaseFm;
import com.briritix.bean.UserCompleteVo;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.PickerView;
import com.briritix.selfdefinedview.PickerView.onSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高体重页：完善个人资料的最后一页，完成时把性别、生日、身高、体重一起上传
 */
public class BMIFm extends BaseFm implements OnClickListener {

	private View mView;
	private Context context;
	private LinearLayout finishBtn;
	private TextView prev;
	private PickerView tallPicker;
	private PickerView weightPicker;
	private int tall;
	private int weight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		mView = inflater.inflate(R.layout.fragment_user_complete_bmi,
				container, false);

		finishBtn = (LinearLayout) mView.findViewById(R.id.complete_my_bmi_finish);
		prev = (TextView) mView.findViewById(R.id.complete_my_bmi_prev);
		tallPicker = (PickerView) mView.findViewById(R.id.tall_picker);
		weightPicker = (PickerView) mView.findViewById(R.id.weight_picker);
		finishBtn.setOnClickListener(this);
		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The pager belongs to the host activity, so it is looked up there rather than in
				// this fragment's own view.
				ViewPager vp = (ViewPager) getActivity().findViewById(
						R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem() - 1);
			}
		});

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		UserInfoCompleteActivity parent = (UserInfoCompleteActivity) getActivity();
		UserCompleteVo vo = parent.getUserCompleteVo();
		// 没有填过时默认170cm、60kg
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
		// init rebuilds both pickers on every resume, so values already held in the vo are shown
		// again whenever the user comes back to this page.
		init();
	}

	private void init() {
		List<String> tallData = new ArrayList<String>();
		List<String> weightData = new ArrayList<String>();
		// 身高50-249，体重2-299；下标 = 数值 - 起始值
		for (int i = 50; i < 250; i++) {
			tallData.add("" + i);
		}
		for (int i = 2; i < 300; i++) {
			weightData.add("" + i);
		}
		tallPicker.setData(tallData);
		// The index is the value minus the first entry: the default 170 cm gives index 120, which
		// holds the string "170".
		tallPicker.setSelected(tall - 50);
		tallPicker.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				// Every entry was built from an int in the loops above, so the parse always
				// receives digits.
				tall = Integer.parseInt(text);
			}
		});
		weightPicker.setData(weightData);
		// The same offset rule applies: the default 60 kg minus 2 gives index 58.
		weightPicker.setSelected(weight - 2);
		weightPicker.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				weight = Integer.parseInt(text);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_my_bmi_finish:
			UserInfoCompleteActivity parent = (UserInfoCompleteActivity) getActivity();
			UserCompleteVo vo = parent.getUserCompleteVo();
			// The vo is the host's shared instance, so these setters also change what onResume
			// reads the next time. gender and chosenDate are static fields on the host activity.
			vo.setGender(UserInfoCompleteActivity.gender);
			vo.setBirthday(UserInfoCompleteActivity.chosenDate);
			vo.setTall(tall);
			vo.setWeight(weight);
			new WinAsyncTask<UserCompleteVo, Integer, Boolean>() {

				@Override
				protected Boolean doInBackgroundTask(UserCompleteVo... params)
						throws Exception {
					// The vo passed to execute arrives here as params[0], and the Boolean from
					// saveBaseInfo becomes the task's result.
					return ApiService.getHttpService().saveBaseInfo(params[0]);
				}

				// 保存成功回到首页，失败留在本页可重新提交
				@Override
				protected void onPostExecuted(Boolean result) {
					if (result) {
						Toast.makeText(context, "资料已保存", Toast.LENGTH_SHORT).show();
						// The host activity is finished after the main screen is opened, so
						// pressing back does not return to the profile pages.
						FlowHelper.go2Main(context);
						getActivity().finish();
					} else {
						Toast.makeText(context, "保存失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}
			}.execute(vo);
			break;
		default:
			break;
		}
	}
}
