/*
 * Looks up the leftbt and sel_listview views by id in the given source, casts them, stores them on
 * a Pneum, and clears both fields again on unbind.
 */
package com.briritix.ui.find;

import android.view.View;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class Pneum$$ViewBinder<T extends Pneum> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.sel_listview, "field 'sel_listview'");
    target.sel_listview = finder.castView(view, R.id.sel_listview, "field 'sel_listview'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.sel_listview = null;
  }
}
