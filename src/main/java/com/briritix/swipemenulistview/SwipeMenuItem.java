/*
 * Plain holder for one menu button's look; SwipeMenuListView reads these values when building a
 * row's buttons, and it sums the widths to get the row's menu width.
 */
package com.briritix.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮：背景、宽度(px)、文字、文字大小(sp)和颜色
 */
public class SwipeMenuItem {

    private Context mContext;
    private Drawable background;
    /**
     * In pixels, used as the button's exact width; the menu width is the sum over items, so 0
     * gives an invisible button.
     */
    private int width;
    private String title;
    /**
     * 0, the default, keeps the TextView's own text size; positive values are applied as sp.
     */
    private int titleSize;
    /**
     * Applied as given even when never set, and 0 is a fully transparent color.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /**
     * 以资源（颜色或图片）作背景
     */
    public void setBackground(int resId) {
        // The resource is resolved at once through the constructor's context; getBackground
        // returns that same Drawable.
        this.background = mContext.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
