/*
 * Shows a list of image URLs full screen, one per swipeable page, starting at a given index and
 * closing on any tap. onCreate reads the extras, installs the adapter and a page listener, then
 * jumps to the start page. The inner adapter reads the same urls list, so its size drives both the
 * page count and the "n/total" indicator.
 */
package com.briritix.imagelook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.jkqapp.R;

import java.util.ArrayList;

/**
 * 全屏查看图片：extra "image_urls" 为图片地址列表，"image_index" 为开始显示的下标；点击图片关闭
 */
public class ImagePagerActivity extends Activity {

	private ViewPager mPager;
	private TextView indicator;
	private ArrayList<String> urls;
	private int pagerPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_activity);
		pagerPosition = getIntent().getIntExtra("image_index", 0);
		urls = getIntent().getStringArrayListExtra("image_urls");
		mPager = (ViewPager) findViewById(R.id.image_pager);
		indicator = (TextView) findViewById(R.id.image_indicator);
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				indicator.setText((arg0 + 1) + "/" + urls.size());
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		mPager.setCurrentItem(pagerPosition);
		// Written here as well because onPageSelected is not reliably fired for the initial page;
		// index 2 with five URLs shows "3/5".
		indicator.setText((pagerPosition + 1) + "/" + urls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ImagePagerActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Loading is asynchronous: the view is added to the pager right away and filled in
			// when the image arrives.
			ImageLoader.getInstance().displayImage(urls.get(position), image);
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}
	}
}
