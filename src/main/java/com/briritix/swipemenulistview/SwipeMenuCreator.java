/*
 * Called once for each new row view while it is built, not on every bind.
 */
package com.briritix.swipemenulistview;

/**
 * 为每一行创建侧滑菜单：在create里向menu添加SwipeMenuItem
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
