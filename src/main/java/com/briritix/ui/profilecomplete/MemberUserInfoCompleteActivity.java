/*
 * Drives a four-page ViewPager of fragments that fill one shared MemberUserCompleteVo, seeded from
 * the "pos" and "name" intent extras. Pages reach that object through getMemberUserCompleteVo. On
 * each page change, setFilledData copies the values of the page being left into it. Page 0 refuses
 * to be left while its call name is empty. Touch events are passed to registered listeners while
 * page 0 shows.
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
import android.view.MotionEvent;
import android.widget.Toast;

import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;

import java.util.ArrayList;

/**
 * 逐页完善家庭成员资料：称呼、性别、生日、身高体重，其中称呼必须填写
 */
public class MemberUserInfoCompleteActivity extends FragmentActivity {
	private ViewPager vp;
	private FragAdapter adapter;
	/**
	 * Index of the last accepted page. It only moves to the new page when the page being left is
	 * accepted, so it stays 0 while the call name is empty.
	 */
	private int mLastFMId;

	private MemberUserCompleteVo memberUserCompleteVo;

	/**
	 * Listeners added by pages; notified only while page 0 is current.
	 */
	private ArrayList<UserCompleteTouchListener> myTouchListeners = new ArrayList<UserCompleteTouchListener>();

	public interface UserCompleteTouchListener {
		public void onTouchEvent(MotionEvent event);
	}

	/**
	 * No duplicate check: a listener added twice is called twice per event.
	 */
	public void registerMyTouchListener(UserCompleteTouchListener listener) {
		myTouchListeners.add(listener);
	}

	public void unRegisterMyTouchListener(UserCompleteTouchListener listener) {
		myTouchListeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_member_user_complete);
		memberUserCompleteVo = new MemberUserCompleteVo();
		// "pos" holds the member's grid position as a string and is stored as the login name.
		memberUserCompleteVo.setUserLoginName(getIntent().getStringExtra("pos"));
		memberUserCompleteVo.setName(getIntent().getStringExtra("name"));
		vp = (ViewPager) findViewById(R.id.user_complete_viewpager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		MemberCallFm memberCallFm = new MemberCallFm();
		// savedInstanceState is null on first launch, so the fragments then get no arguments.
		memberCallFm.setArguments(savedInstanceState);
		// After recreation the FragmentManager may already hold the pages, so those instances are
		// reused and setFilledData reads the fragments actually shown.
		fragments.add(restoredOr(memberCallFm, 0));
		
		MemberGenderFm genderFm = new MemberGenderFm();
		genderFm.setArguments(savedInstanceState);
		fragments.add(restoredOr(genderFm, 1));

		MemberBirthdayFm birthdayFm = new MemberBirthdayFm();
		birthdayFm.setArguments(savedInstanceState);
		fragments.add(restoredOr(birthdayFm, 2));

		MemberBMIFm bmiFm = new MemberBMIFm();
		bmiFm.setArguments(savedInstanceState);
		fragments.add(restoredOr(bmiFm, 3));

		adapter = new FragAdapter(getSupportFragmentManager(), fragments);
		vp.setAdapter(adapter);
		// The listener is attached after the first setCurrentItem, so no data is copied for the
		// starting page.
		mLastFMId = 0;
		vp.setCurrentItem(mLastFMId);
		vp.setOnPageChangeListener(new UserCompleteOnPageChangeListener());
	}

	/**
	 * The tag matches the name FragmentPagerAdapter gives its fragments ("android:switcher:" +
	 * pager id + ":" + position), so a page left from a previous instance is found.
	 */
	private Fragment restoredOr(Fragment fresh, int position) {
		Fragment restored = getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.user_complete_viewpager + ":" + position);
		return restored != null ? restored : fresh;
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
	 * Serves the prebuilt list, and the same instances are returned to setFilledData so it can
	 * read their fields.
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
			// mLastFMId is the page being left, arg0 the page arriving.
			setFilledData(mLastFMId, arg0);
		}
	}

	/**
	 * Example: on page 0 with an empty call name, swiping to 1 snaps the pager back to 0 with a
	 * toast and mLastFMId stays 0. With the name "Dad", the call becomes "Dad" and mLastFMId
	 * becomes 1. Pages 1 to 3 copy their values with no check.
	 */
	private void setFilledData(int lastFmId, int newFmId) {
		switch (lastFmId) {
		case 0:
			MemberCallFm lastMemberCallFm = (MemberCallFm) adapter
					.getItem(lastFmId);
			//如果称呼为空，退回当前页
			if (StringUtil.isNull(lastMemberCallFm.getCallName())) {
				vp.setCurrentItem(lastFmId);
				Toast.makeText(this, "请填写称呼！", Toast.LENGTH_SHORT).show();
			} else {
				memberUserCompleteVo.setCall(lastMemberCallFm.getCallName());
				mLastFMId = newFmId;
			}
			break;
		case 1:
			MemberGenderFm lastGenderFm = (MemberGenderFm) adapter
					.getItem(lastFmId);
			memberUserCompleteVo.setGender(lastGenderFm.getGender());
			mLastFMId = newFmId;
			break;
		case 2:
			MemberBirthdayFm lastBirthdayFm = (MemberBirthdayFm) adapter
					.getItem(lastFmId);
			memberUserCompleteVo.setBirthday(lastBirthdayFm.getChosenDate());
			mLastFMId = newFmId;
			break;
		case 3:
			MemberBMIFm lastBMIFm = (MemberBMIFm) adapter.getItem(lastFmId);
			memberUserCompleteVo.setTall(lastBMIFm.getTall());
			memberUserCompleteVo.setWeight(lastBMIFm.getWeight());
			mLastFMId = newFmId;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the single shared instance, so a change made by any page is seen by all pages.
	 */
	public MemberUserCompleteVo getMemberUserCompleteVo() {
		return memberUserCompleteVo;
	}

	/**
	 * 分发触屏事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only the call-name page's listeners receive touches.
		if (vp.getCurrentItem() == 0) {
			for (UserCompleteTouchListener listener : myTouchListeners) {
				listener.onTouchEvent(event);
			}
		}
		// The event always goes on to normal dispatch, so listeners can watch touches but cannot
		// consume them.
		return super.dispatchTouchEvent(event);
	}
}
