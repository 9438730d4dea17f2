/*
 * Shows the gender step of the profile-completion pager and stores the choice in the static
 * UserInfoCompleteActivity.gender. Picking male or female records the choice and immediately tries
 * to advance; the next button tries the same thing. Moving forward is allowed only once the shared
 * gender is non-empty. On resume the shared value is refilled from the host's value object when
 * that object already carries a gender.
 */
package com.briritix.ui.profilecomplete;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.baseui.BaseFm;
import com.briritix.bean.UserCompleteVo;
import com.briritix.jkqapp.R;

public class GenderFm extends BaseFm implements OnClickListener {

	private TextView maleBtn;
	private TextView femaleBtn;
	private View mView;

	private ImageView nextBtn;
	private LinearLayout back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_user_complete_gender,
				container, false);

		maleBtn = (TextView) mView.findViewById(R.id.male_btn);
		femaleBtn = (TextView) mView.findViewById(R.id.female_btn);
		nextBtn = (ImageView) mView.findViewById(R.id.complete_my_gender_next);
		back = (LinearLayout) mView.findViewById(R.id.back);
		// The fragment itself handles the two choice buttons and the back row; the next button
		// goes straight to the advance check.
		maleBtn.setOnClickListener(this);
		femaleBtn.setOnClickListener(this);
		back.setOnClickListener(this);
		nextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getoNext();
			}
		});

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		UserInfoCompleteActivity parent = (UserInfoCompleteActivity) getActivity();
		UserCompleteVo vo = parent.getUserCompleteVo();
		if (vo != null && vo.getGender() != null) {
			parent.gender = vo.getGender();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.male_btn:
			UserInfoCompleteActivity.gender = "male";
			Toast.makeText(getActivity(), "选择男性！", Toast.LENGTH_SHORT).show();
			break;

		case R.id.female_btn:
			UserInfoCompleteActivity.gender = "female";
			Toast.makeText(getActivity(), "选择女性！", Toast.LENGTH_SHORT).show();
			break;

		case R.id.back:
			ViewPager vp = (ViewPager) getActivity().findViewById(
					R.id.user_complete_viewpager);
			vp.setCurrentItem(vp.getCurrentItem() - 1);
			// going back must not be undone by moving forward again
			return;

		default:
			break;
		}
		// Reached only after a gender choice or an unmatched view, so a tap on male or female also
		// moves to the next page.
		getoNext();
	}

	private void getoNext() {
		// An empty string means no choice yet, so the user gets a prompt instead of a page change.
		if (!UserInfoCompleteActivity.gender.equals("")) {
			ViewPager vp = (ViewPager) getActivity().findViewById(
					R.id.user_complete_viewpager);
			vp.setCurrentItem(vp.getCurrentItem() + 1);
		} else {
			Toast.makeText(getActivity(), "请选择性别", Toast.LENGTH_SHORT).show();
		}
	}
}
