/*
 * Banner carousel built in code: the constructor stacks a full-size ViewPager and a bottom row of
 * dot views inside this FrameLayout. setImageResources copies the list, builds one dot per entry
 * and attaches a new adapter. A page-change listener recolours the dots, and a Handler runnable
 * advances the page every CYCLE_DELAY while cycling is on. Image loading and clicks are delegated
 * to the listener, so setImageResources must be called before the pager creates any page.
 */
package com.briritix.ui.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：ViewPager显示banner图片，底部圆点指示当前页，startImageCycle后每3秒自动翻到下一张。
 */
public class ImageCycleView extends FrameLayout {

    /**
     * 轮播的回调：图片加载交给调用者，点击时回调对应的ADInfo
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }

    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mViewPager;
    protected final LinearLayout mGroup; // 指示点
    private final List<ADInfo> mInfos = new ArrayList<ADInfo>();
    private ImageCycleViewListener mListener;
    private final Handler mHandler = new Handler();
    private boolean mCycling;

    /**
     * The runnable reposts itself every time, so once started it keeps running until
     * pushImageCycle removes it. With three banners the pages go 0, 1, 2, then (2 + 1) % 3 wraps
     * back to 0. With zero or one banner it only reposts.
     */
    private final Runnable mCycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mInfos.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mInfos.size());
            }
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGroup = new LinearLayout(context);
        mGroup.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(mGroup, lp);
        // Only the dot matching the selected position gets the solid drawable; every other dot
        // gets the faded one.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mGroup.getChildCount(); i++) {
                    mGroup.getChildAt(i).setBackgroundDrawable(dot(i == position));
                }
            }
        });
    }

    /**
     * 设置banner数据和回调，回到第一张
     */
    public void setImageResources(List<ADInfo> infoList, ImageCycleViewListener listener) {
        mListener = listener;
        // The list is copied, so later changes to the caller's list reach the adapter only through
        // another call to this method.
        mInfos.clear();
        mInfos.addAll(infoList);
        mGroup.removeAllViews();
        for (int i = 0; i < mInfos.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            // The first dot starts selected to match the reset to page 0 below, without relying on
            // the page-change listener for that reset.
            point.setBackgroundDrawable(dot(i == 0));
            mGroup.addView(point, lp);
        }
        // A fresh adapter is attached each time so the pager drops pages that were built from the
        // old list.
        mViewPager.setAdapter(new ImageCycleAdapter());
        mViewPager.setCurrentItem(0);
    }

    /**
     * 开始自动轮播
     */
    public void startImageCycle() {
        // The flag stops repeated start calls from posting the runnable twice, which would run two
        // advancing loops.
        if (!mCycling) {
            mCycling = true;
            mHandler.postDelayed(mCycleRunnable, CYCLE_DELAY);
        }
    }

    /**
     * 暂停自动轮播
     */
    public void pushImageCycle() {
        // removeCallbacks drops any pending post, so a later startImageCycle waits a full delay
        // from that moment.
        mCycling = false;
        mHandler.removeCallbacks(mCycleRunnable);
    }

    private GradientDrawable dot(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Selected dots are opaque white; the others are white with partial alpha.
        drawable.setColor(selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        return drawable;
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density and truncates the result: at density 1.5, dp(7)
        // is 10.5, which becomes 10 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class ImageCycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough to match a page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a new ImageView, and the final position lets its click report the entry
            // the page was built for. displayImage is called after the view is added, so the
            // listener fills the view in place.
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageClick(mInfos.get(position), position, imageView);
                }
            });
            container.addView(imageView);
            mListener.displayImage(mInfos.get(position).getUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view is all the cleanup needed, because the view is also its own key.
            container.removeView((View) object);
        }
    }
}
