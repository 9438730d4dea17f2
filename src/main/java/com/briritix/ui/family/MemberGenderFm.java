/*
 * Handles the gender step of the member-creation pager. Tapping either gender button sets gender
 * to "male" or "female", writes it into the host's shared MemberUserCompleteVo, and moves the
 * ViewPager one page forward. Back and Next move the pager without touching the stored gender.
 * Each new view starts with "male", and onResume and refrashData then replace it with any gender
 * already in the shared object and show its call name.
 */
package com.briritix.ui.family;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.baseui.BaseFm;
import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.jkqapp.R;

public class MemberGenderFm extends BaseFm implements OnClickListener {
	private View mView;
	/**
	 * Holds only "male" or "female", the two values assigned in this class.
	 */
	private String gender;
	private TextView callname, back, maleBtn, femaleBtn;;
	private ImageView next;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(
				R.layout.fragment_create_user_complete_gender, container,
				false);
		maleBtn = (TextView) mView.findViewById(R.id.create_male_btn);
		femaleBtn = (TextView) mView.findViewById(R.id.create_female_btn);
		callname = (TextView) mView
				.findViewById(R.id.create_user_gender_callname);
		back = (TextView) mView.findViewById(R.id.create_member_back_callname);
		next = (ImageView) mView.findViewById(R.id.create_member_gender_next);

		maleBtn.setOnClickListener(this);
		femaleBtn.setOnClickListener(this);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewPager vp = (ViewPager) getActivity().findViewById(
						R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem() - 1);

			}
		});
		// Unlike the gender buttons, Next does not write gender into the shared object.
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewPager vp = (ViewPager) getActivity().findViewById(
						R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem() + 1);

			}
		});

		// The default is reset each time the view is created; onResume then restores a stored
		// choice.
		gender = "male";

		return mView;
	}

	@Override
	public void onResume() {
		// super.onResume runs last here, after the stored gender and call name are applied.
		FmailyCreateMemberActivity parent = (FmailyCreateMemberActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		if (vo != null && vo.getGender() != null) {
			gender = vo.getGender();
		}
		callname.setText(vo.getCall());
		super.onResume();
	}

	@Override
	public void refrashData() {
		FmailyCreateMemberActivity parent = (FmailyCreateMemberActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		if (vo != null && vo.getGender() != null) {
			gender = vo.getGender();
		}
		callname.setText(vo.getCall());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_male_btn:
			gender = "male";
			Toast.makeText(getActivity(), "选择男性！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.create_female_btn:
			gender = "female";
			Toast.makeText(getActivity(), "选择女性！", Toast.LENGTH_SHORT).show();
			break;
		}
		System.out.println("---:" + gender);
		FmailyCreateMemberActivity parent = (FmailyCreateMemberActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		// Storing the choice in the host-owned object lets later pages and the host read it after
		// this page is left.
		vo.setGender(gender);
		getoNext();
	}

	/**
	 * Performs the same one-page forward step as the Next button, used after a gender is picked.
	 */
	private void getoNext() {
		ViewPager vp = (ViewPager) getActivity().findViewById(
				R.id.user_complete_viewpager);
		vp.setCurrentItem(vp.getCurrentItem() + 1);
	}
	
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	
}
