/*
 * Runs a three-page ViewPager of GenderFm, BirthdayFm and BMIFm and exposes a UserCompleteVo to
 * them. The static fields gender and chosenDate are shared across the process. On each page
 * change, setFilledData gets the fragment of the page being left by index, and mLastFMId then
 * follows the selected page.
 */
package com.briritix.ui.profilecomplete;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.briritix.bean.UserCompleteVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;

/**
 * 逐页完善用户的简单健康档案：性别、生日、身高体重
 */
public class UserInfoCompleteActivity extends FragmentActivity {
	/**
	 * Static, so the values outlive this activity and are shared with every reader of
	 * UserInfoCompleteActivity.gender or chosenDate. Both start empty.
	 */
	public static String gender = ""; // 记录填充的性别
	public static String chosenDate = ""; // 记录填充的生日

	private ViewPager vp;
	private FragAdapter adapter;
	/**
	 * Index of the currently selected page, updated after each page change.
	 */
	private int mLastFMId;

	private UserCompleteVo userCompleteVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_complete);
		userCompleteVo = new UserCompleteVo();

		vp = (ViewPager) findViewById(R.id.user_complete_viewpager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		GenderFm genderFm = new GenderFm();
		// savedInstanceState is null on first launch, so the pages then get no arguments.
		genderFm.setArguments(savedInstanceState);
		// List order fixes the page index (0 gender, 1 birthday, 2 BMI), and the casts in
		// setFilledData rely on it.
		fragments.add(genderFm);

		BirthdayFm birthdayFm = new BirthdayFm();
		birthdayFm.setArguments(savedInstanceState);
		fragments.add(birthdayFm);

		BMIFm bmiFm = new BMIFm();
		bmiFm.setArguments(savedInstanceState);
		fragments.add(bmiFm);

		adapter = new FragAdapter(getSupportFragmentManager(), fragments);
		vp.setAdapter(adapter);
		mLastFMId = 0;
		vp.setCurrentItem(mLastFMId);
		// The listener is attached after the first setCurrentItem, so the starting page triggers
		// no setFilledData.
		vp.setOnPageChangeListener(new UserCompleteOnPageChangeListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_null, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returning false leaves every menu item unhandled.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves the prebuilt page list, and setFilledData gets the same instances back.
	 */
	public class FragAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public FragAdapter(FragmentManager fm) {
			super(fm);
		}

		public FragAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// ViewPager asks only for positions below getCount, so the BirthdayFm fallback covers
			// only other callers.
			if (position >= 0 && position < fragments.size()) {
				return fragments.get(position);
			} else {
				return new BirthdayFm();
			}
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	public class UserCompleteOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Must run before mLastFMId is overwritten: a swipe from 0 to 1 calls setFilledData(0)
			// and then sets mLastFMId to 1.
			setFilledData(mLastFMId);
			mLastFMId = arg0;
		}
	}

	/**
	 * Each cast matches the list order built in onCreate, so reordering the pages would throw
	 * ClassCastException here.
	 */
	private void setFilledData(int fmId) {
		switch (fmId) {
		case 0:
			GenderFm genderFm = (GenderFm) adapter.getItem(fmId);
			break;
		case 1:
			BirthdayFm birthdayFm = (BirthdayFm) adapter.getItem(fmId);
			break;
		case 2:
			BMIFm bmiFm = (BMIFm) adapter.getItem(fmId);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the single instance created in onCreate.
	 */
	public UserCompleteVo getUserCompleteVo() {
		return userCompleteVo;
	}
}
