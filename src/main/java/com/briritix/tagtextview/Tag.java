/*
 * Plain data for one label; TagListView shows the title and picks the green or grey style from
 * checked, while id is carried along and not read by the list view.
 */
package com.briritix.tagtextview;

/**
 * 标签：编号、标题和是否选中
 */
public class Tag {

    private int id;
    private boolean checked;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
