/*
 * Holds a row's menu items in a list that a SwipeMenuCreator fills and SwipeMenuListView reads to
 * build buttons and sum their widths; getMenuItems returns the live list, not a copy.
 */
package com.briritix.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，按添加顺序从左到右显示各个SwipeMenuItem
 */
public class SwipeMenu {

    private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
