/*
 * Runs a four-page ViewPager wizard (call name, gender, birthday, height and weight) that fills
 * one shared MemberUserCompleteVo, which the pages read through getMemberUserCompleteVo. On each
 * page change setFilledData copies the values of the page being left, tracked in mLastFMId, into
 * the VO and then calls refrashData on the page now shown. The first page cannot be left with an
 * empty call name: the pager is sent back to it. Touch events go to registered listeners only
 * while page 0 is current.
 */
package com.briritix.ui.family;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.briritix.baseui.BaseFm;
import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.jkqapp.R;
import com.briritix.util.StringUtil;

import java.util.ArrayList;

public class FmailyCreateMemberActivity extends FragmentActivity {

	private FragAdapter adapter;

	private ViewPager vp;

	/**
	 * Index of the page whose values are read on the next page change; it advances only once that
	 * page's data is accepted.
	 */
	private int mLastFMId;

	private MemberUserCompleteVo memberUserCompleteVo;

	private ArrayList<UserCompleteTouchListener> myTouchListeners = new ArrayList<UserCompleteTouchListener>();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_user_complete);
		memberUserCompleteVo = new MemberUserCompleteVo();

		// The "pos" extra is stored as the login name in the shared VO.
		memberUserCompleteVo.setUserLoginName(getIntent().getStringExtra("pos"));

		vp = (ViewPager) findViewById(R.id.user_complete_viewpager);
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		MemberCallFm mcf = new MemberCallFm();
		// Each page gets the activity's saved-state bundle as its arguments, which is null on a
		// first launch.
		mcf.setArguments(savedInstanceState);
		list.add(mcf);

		MemberGenderFm mgf = new MemberGenderFm();
		mgf.setArguments(savedInstanceState);
		list.add(mgf);

		MemberBirthdayFm mbf = new MemberBirthdayFm();
		mbf.setArguments(savedInstanceState);
		list.add(mbf);

		MemberBMIFm mbmi = new MemberBMIFm();
		mbmi.setArguments(savedInstanceState);
		list.add(mbmi);

		adapter = new FragAdapter(getSupportFragmentManager(), list);
		vp.setAdapter(adapter);

		mLastFMId = 0;
		vp.setCurrentItem(mLastFMId);
		// 注册一个onpageChangelistener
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
		return false;
	}

	// viewpager换页的时候触发的事件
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
			// arg0 is the newly selected page; the page left is in mLastFMId.
			setFilledData(mLastFMId, arg0);
		}
	}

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
			// 位置超出范围时返回一个新的生日页
			return position >= 0 && position < fragments.size() ? fragments
					.get(position) : new MemberBirthdayFm();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 保存管理器实际使用的实例（可能是重建后恢复的旧实例）
			Fragment f = (Fragment) super.instantiateItem(container, position);
			// Writing the instance back makes getItem return the fragment actually attached, so
			// setFilledData reads values from what the user sees rather than from an unattached
			// copy after recreation.
			fragments.set(position, f);
			return f;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	/**
	 * The parameter mLastFMId shadows the field; assignments go to this.mLastFMId.
	 */
	private void setFilledData(int mLastFMId, int pos) {
		// 根据上一个屏幕设置填入的数据
		switch (mLastFMId) {
		case 0:
			// 称呼
			MemberCallFm lastMemberCallFm = (MemberCallFm) adapter
					.getItem(mLastFMId);
			// With an empty call name the pager jumps back to page 0 and the field stays 0, so the
			// VO keeps its old call value until a name is entered.
			if (StringUtil.isNull(lastMemberCallFm.getCallName())) {
				vp.setCurrentItem(mLastFMId);
				Toast.makeText(this, "请填写称呼！", Toast.LENGTH_SHORT).show();
			} else {
				memberUserCompleteVo.setCall(lastMemberCallFm.getCallName());
				this.mLastFMId = pos;
			}
			break;
		case 1:
			// 性别
			MemberGenderFm lastGenderFm = (MemberGenderFm) adapter
					.getItem(mLastFMId);
			memberUserCompleteVo.setGender(lastGenderFm.getGender());
			this.mLastFMId = pos;
			break;
		case 2:
			// 生日
			MemberBirthdayFm lastBirthdayFm = (MemberBirthdayFm) adapter
					.getItem(mLastFMId);
			memberUserCompleteVo.setBirthday(lastBirthdayFm.getChosenDate());
			this.mLastFMId = pos;
			break;
		case 3:
			// BMIFm
			MemberBMIFm lastBMIFm = (MemberBMIFm) adapter.getItem(mLastFMId);
			// Height and weight are read from the BMI page's own int fields, which its pickers
			// keep up to date.
			memberUserCompleteVo.setTall(lastBMIFm.getTall());
			memberUserCompleteVo.setWeight(lastBMIFm.getWeight());
			this.mLastFMId = pos;
			break;
		}

		/* inform the new Fragment */
		BaseFm newFm = (BaseFm) adapter.getItem(pos);
		newFm.refrashData();
	}

	public MemberUserCompleteVo getMemberUserCompleteVo() {
		return memberUserCompleteVo;
	}

	/**
	 * Callback interface for touch events in fragments
	 */
	public interface UserCompleteTouchListener {
		public void onTouchEvent(MotionEvent event);
	}

	/**
	 * 提供给fragment调用的方法
	 * 
	 * @param listener
	 */
	public void registerMyTouchListener(UserCompleteTouchListener listener) {
		myTouchListeners.add(listener);
	}

	public void unRegisterMyTouchListener(
			UserCompleteTouchListener listener) {
		myTouchListeners.remove(listener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Forwarding happens only on page 0, and the event is still dispatched normally
		// afterwards.
		if (vp.getCurrentItem() == 0) {
			for (UserCompleteTouchListener listener : myTouchListeners) {
				listener.onTouchEvent(ev);
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
