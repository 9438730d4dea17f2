/*
 * Previews the bitmaps in Bimp.bmp in a pager, starting at the index from the "ID" extra, and lets
 * the user delete the one shown. The page listener keeps position in step with the visible page.
 * Deletion edits the shared Bimp lists, then showPager rebuilds the adapter and re-selects
 * position, so the pager and the "n/total" text reflect the shorter list. The screen closes on the
 * finish button or when the last image is deleted.
 */
package com.briritix.photosel;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;

/**
 * 已选图片预览：从extra "ID"（Bimp.bmp的下标）开始左右翻看，可删除当前图片
 */
public class PhotoActivity extends Activity implements View.OnClickListener {

	private ViewPager pager;
	private TextView finishBtn, delBtn, indexText;
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity);
		pager = (ViewPager) findViewById(R.id.photo_viewpager);
		finishBtn = (TextView) findViewById(R.id.photo_finish);
		delBtn = (TextView) findViewById(R.id.photo_del);
		indexText = (TextView) findViewById(R.id.photo_index);
		finishBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		position = getIntent().getIntExtra("ID", 0);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				position = arg0;
				showIndex();
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		showPager();
	}

	private void showPager() {
		// A fresh adapter is set rather than notifying the old one, so every page is recreated
		// from the current Bimp.bmp after a removal.
		pager.setAdapter(new PhotoPagerAdapter());
		pager.setCurrentItem(position);
		showIndex();
	}

	private void showIndex() {
		indexText.setText((position + 1) + "/" + Bimp.bmp.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_finish:
			finish();
			break;
		case R.id.photo_del:
			// bmp and drr share indices; max counts decoded paths, so it drops by one as well.
			Bimp.bmp.remove(position);
			Bimp.drr.remove(position);
			Bimp.max--;
			if (Bimp.bmp.size() == 0) {
				finish();
			} else {
				// Deleting the last item moves back one: with three images and position 2, the
				// list shrinks to two and position becomes 1.
				if (position >= Bimp.bmp.size()) {
					position = Bimp.bmp.size() - 1;
				}
				showPager();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports session start and end to the analytics agent as the activity gains and loses
		// focus.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Bimp.bmp.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(PhotoActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Shows the in-memory bitmap directly; pages need no loading because Bimp.bmp already
			// holds decoded images.
			image.setImageBitmap(Bimp.bmp.get(position));
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
