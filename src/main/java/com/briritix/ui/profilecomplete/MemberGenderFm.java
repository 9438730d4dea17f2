/*
 * A pager page that records a family member's gender and moves the host activity's ViewPager. The
 * next and back arrows shift the pager one page either way without touching the stored value. A
 * tap on the male or female button sets the field, writes it straight into the activity's shared
 * MemberUserCompleteVo and then advances. onResume restores any gender already in that value
 * object and shows the member's name. The host must be MemberUserInfoCompleteActivity with a
 * ViewPager whose id is user_complete_viewpager.
 */
package com.briritix.ui.profilecomplete;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.baseui.BaseFm;
import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.jkqapp.R;

public class MemberGenderFm extends BaseFm implements View.OnClickListener {

	private TextView back;
	private ImageView next;
	private TextView maleBtn;
	private TextView femaleBtn;
	private TextView name;
	/**
	 * Holds "male" or "female". It is reset in onCreateView, overwritten in onResume from the
	 * value object, and read by the activity through getGender when this page is left.
	 */
	private String gender;

	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_member_complete_gender,
				container, false);
		maleBtn = (TextView) mView
				.findViewById(R.id.member_complete_gender_male);
		femaleBtn = (TextView) mView
				.findViewById(R.id.member_complete_gender_female);
		name = (TextView) mView.findViewById(R.id.member_complete_gender_name);
		next = (ImageView) mView.findViewById(R.id.member_complete_gender_next);
		back = (TextView) mView.findViewById(R.id.member_complete_gender_back);
		// Moving forward leaves the gender to the activity's page-change listener, which copies
		// getGender into the value object.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewPager vp = (ViewPager) getActivity().findViewById(
						R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem() + 1);
			}
		});
		// Steps one page back, to the call-name page, since this fragment sits at index 1.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewPager vp = (ViewPager) getActivity().findViewById(
						R.id.user_complete_viewpager);
				vp.setCurrentItem(vp.getCurrentItem() - 1);
			}
		});
		maleBtn.setOnClickListener(this);
		femaleBtn.setOnClickListener(this);
		// 可能对于直接跳过性别的用户，默认性别为男
		gender = "male";
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast throws ClassCastException if this fragment is hosted by any other activity.
		MemberUserInfoCompleteActivity parent = (MemberUserInfoCompleteActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		// A gender saved earlier, by a tap or by leaving the page, replaces the "male" default set
		// in onCreateView, so coming back keeps the earlier choice.
		if (vo != null) {
			if (vo.getGender() != null) {
				this.gender = vo.getGender();
			}
		}
		// Shows the name the activity read from its "name" intent extra.
		name.setText(vo.getName());
	}

	@Override
	public void onClick(View v) {
		// Only the two gender buttons register this listener, so one tap both picks and moves on:
		// tapping female sets "female", stores it in the value object and moves the pager from 1
		// to 2.
		switch (v.getId()/* 单击事件的触发点的ID */) {
		case R.id.member_complete_gender_male:
			gender = "male";
			Toast.makeText(getActivity(), "选择男性！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.member_complete_gender_female:
			gender = "female";
			Toast.makeText(getActivity(), "选择女性！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		MemberUserInfoCompleteActivity parent = (MemberUserInfoCompleteActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		// Written at once so the value object is already current before the page change listener
		// runs.
		vo.setGender(gender);
		getoNext();
	}

	/**
	 * Same step as the next arrow, shared by both button taps.
	 */
	private void getoNext() {
		ViewPager vp = (ViewPager) getActivity().findViewById(
				R.id.user_complete_viewpager);
		vp.setCurrentItem(vp.getCurrentItem() + 1);
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}
}
