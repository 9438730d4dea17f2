/*
 * Attaches Quality's five view fields, from leftbt to img1, to the views with the same ids, and
 * releases them on unbind.
 */
package com.briritix.ui.find;

import android.view.View;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class Quality$$ViewBinder<T extends com.briritix.ui.find.Quality> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports an error naming the field if an id is absent from the layout, and
   * castView returns the view as the field's type, such as NoScrollListview for sel_listview.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.sel_listview, "field 'sel_listview'");
    target.sel_listview = finder.castView(view, R.id.sel_listview, "field 'sel_listview'");
    view = finder.findRequiredView(source, R.id.look_result, "field 'look_result'");
    target.look_result = finder.castView(view, R.id.look_result, "field 'look_result'");
    view = finder.findRequiredView(source, R.id.selnum_text, "field 'selnum_text'");
    target.selnum_text = finder.castView(view, R.id.selnum_text, "field 'selnum_text'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
  }

  /**
   * Clearing the fields releases the views.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.sel_listview = null;
    target.look_result = null;
    target.selnum_text = null;
    target.img1 = null;
  }
}
