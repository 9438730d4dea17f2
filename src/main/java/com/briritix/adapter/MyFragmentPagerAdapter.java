/*
 * Serves a fixed list of fragments to a pager, with the tab title for page i taken from titles[i].
 */
package com.briritix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 分页适配器：pages 与 titles 按下标一一对应，标题供顶部标签栏显示。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> pages;
    private String[] titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> pages, String[] titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from pages alone, so titles must have at least as many entries or
        // getPageTitle throws for the extra pages.
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
