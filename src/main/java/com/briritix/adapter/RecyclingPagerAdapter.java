/*
 * Subclasses implement only getView; instantiateItem and destroyItem move page views between the
 * container and a private pool, and each view doubles as its own page key.
 */
package com.briritix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter 基类：移出的页面视图被保存下来，下次生成页面时作为 convertView 交给 getView 复用，
 * 写法与 BaseAdapter 相同。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Pool of removed page views; it grows by one per destroyed page and shrinks by one per
     * created page, and views enter it only after being removed from the container.
     */
    private final List<View> recycledViews = new ArrayList<View>();

    /**
     * 生成 position 页的视图；convertView 为可复用的旧页面视图，没有时为 null。
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        if (recycledViews.size() > 0) {
            // Takes the most recently removed view, so swiping back can get the page view that was
            // just dropped.
            convertView = recycledViews.remove(recycledViews.size() - 1);
        }
        View view = getView(position, convertView, container);
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Removed before pooling so the view has no parent when getView hands it back to be added
        // again; adding a view that still has a parent throws.
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 返回 POSITION_NONE，使 notifyDataSetChanged() 后当前页面重新经过 getView 绑定数据。
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
