/*
 * ViewPager that shrinks and grows page content during a swipe by animating margins. initList
 * supplies the ZoomItems and derives realSize. The lazily created CutomPagerAdapter serves each
 * item's stored root view. OnPageChangeListenerDelegate turns each scroll offset into margins for
 * the outgoing and incoming pages, through FloatEvaluator and executeAnimator. initList must run
 * before the adapter is used, since getCount and instantiateItem read the list.
 */
package com.briritix.ui.test1;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ZoomViewPager extends ViewPager{
	public int realSize = -1;//此类实际上使用的Item数量,即列表数量减去首尾额外增加的两个
	public List<ZoomItem> list = new ArrayList<ZoomItem>();
	private CutomPagerAdapter mAdapterDefault = null;
	public Context mContext;

	public ZoomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public ZoomViewPager(Context context) {
		super(context);
		mContext = context;
	}

	public void initList(List<ZoomItem> list) {
		this.list = list;
		// Treats the two end items as wrap-around copies, so five items give 3.
		realSize = list.size() - 2;
	}

	public CutomPagerAdapter getAdapterDefault() {
		if (mAdapterDefault == null) {
			mAdapterDefault = new CutomPagerAdapter();
		}
		return mAdapterDefault;
	}

	public void setOnPageChangeListenerDelegate(OnPageChangeListenerDelegate listener) {
		super.setOnPageChangeListener(listener);
	}

	//执行动画，currentChangeValue为新的margin值
	private void executeAnimator(RelativeLayout view, float currentChangeValue) {
		// New LinearLayout params are built on every call, so the animated view's parent must be a
		// LinearLayout; equal margins on all four sides shrink the view evenly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		int marginsValue = (int) currentChangeValue;
		params.setMargins(marginsValue, marginsValue, marginsValue, marginsValue);
		view.setLayoutParams(params);
		// Asks the parent to lay out again so that the new margins take effect.
		view.getParent().requestLayout();
	}

	public class OnPageChangeListenerDelegate implements OnPageChangeListener {
		private FloatEvaluator floatEvaluator = new FloatEvaluator();

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			RelativeLayout view = null;
			if(position != list.size()-1) {//最后一个RelativeLayout是第一页的Layout在显示，所以不能反向动画
				view = list.get(position + 1).getAnimationView();
			}
			RelativeLayout preView = list.get(position).getAnimationView();
			float currentChangeValue = floatEvaluator.evaluate(positionOffset, -getChangePx(), 0);
			float preCurrentChangeValue = floatEvaluator.evaluate(positionOffset, 0, getChangePx());
			if(position != list.size()-1) {
				executeAnimator(view, Math.abs(currentChangeValue));
			}
			executeAnimator(preView, preCurrentChangeValue);
		}

		//这个方法返回的是最终缩小的像素值
		public int getChangePx () {
			// Converts 40 dp to pixels, the largest margin by which a page shrinks.
			return dip2px(mContext, 40);
		}

		public int dip2px(Context context, float dipValue){
			float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to the nearest pixel; at density 2 this gives
			// 80.
			return (int)(dipValue * scale + 0.5);
		}
	}

	public static class FloatEvaluator implements TypeEvaluator<Number> {

		/**
		 * Linear interpolation of start + fraction*(end - start), so 0.25 between 0 and 80 gives
		 * 20.
		 */
		public Float evaluate(float fraction, Number startValue, Number endValue) {
			float startFloat = startValue.floatValue();
			return startFloat + fraction * (endValue.floatValue() - startFloat);
		}

	}

	protected class CutomPagerAdapter extends PagerAdapter {

		public CutomPagerAdapter() {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the root view itself, so the match is an identity check.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			if (list != null && list.size() != 0) {
				// Stored root views are reused rather than inflated again, and an empty list
				// returns null.
				view = list.get(position).getRootView();
				container.addView(view);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if(list != null && list.size() != 0) {
				container.removeView(list.get(position).getRootView());
			}
		}
	}
}
