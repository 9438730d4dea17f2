/*
 * Wires the detail screen's views into a FoodsDetailActivity instance. bind looks up each view by
 * resource id and stores it in the matching field, and unbind clears those same fields. The
 * description string passed with each lookup names the field and appears only in the error raised
 * when that view is missing or has the wrong type.
 */
package com.briritix.ui.food;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.tagtextview.TagListView1;
import com.briritix.util.NoScrollListview;

public class FoodsDetailActivity$$ViewBinder<T extends FoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView throws an exception naming the field when the id is absent
   * from source. castView then converts the View to the field's declared type and fails with the
   * same description if the types do not match. A layout missing any of these views therefore
   * fails here, not later with a null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listviewstep, "field 'listviewstep'");
    target.listviewstep = finder.castView(view, R.id.listviewstep, "field 'listviewstep'");
    view = finder.findRequiredView(source, R.id.lookall, "field 'lookall'");
    target.lookall = finder.castView(view, R.id.lookall, "field 'lookall'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'mTagListView'");
    target.mTagListView = finder.castView(view, R.id.tagview, "field 'mTagListView'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // This id comes from the com.cjj library's resource class rather than the app's own, matching
    // the annotation on the title field.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.des, "field 'des'");
    target.des = finder.castView(view, R.id.des, "field 'des'");
    view = finder.findRequiredView(source, R.id.talk, "field 'talk'");
    target.talk = finder.castView(view, R.id.talk, "field 'talk'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.like_lin, "field 'like_lin'");
    target.like_lin = finder.castView(view, R.id.like_lin, "field 'like_lin'");
    view = finder.findRequiredView(source, R.id.like_bg, "field 'like_bg'");
    target.like_bg = finder.castView(view, R.id.like_bg, "field 'like_bg'");
    view = finder.findRequiredView(source, R.id.like_tx, "field 'like_tx'");
    target.like_tx = finder.castView(view, R.id.like_tx, "field 'like_tx'");
    view = finder.findRequiredView(source, R.id.readnum, "field 'readnum'");
    target.readnum = finder.castView(view, R.id.readnum, "field 'readnum'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Sets every field that bind assigned to null, in the same order, so the target keeps no
   * references to the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.listview = null;
    target.listviewstep = null;
    target.lookall = null;
    target.mTagListView = null;
    target.img = null;
    target.title = null;
    target.des = null;
    target.talk = null;
    target.tips = null;
    target.like_lin = null;
    target.like_bg = null;
    target.like_tx = null;
    target.readnum = null;
    target.scrollview = null;
  }
}
