/*
 * Binds the address list screen's add button, back button and list view into the target's fields
 * by id, casting each to its declared type; unbind clears all three back to null.
 */
package com.briritix.ui.goodsShop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

@SuppressWarnings("ALL")
public class AddrssSel$$ViewBinder<T extends com.briritix.ui.goodsShop.AddrssSel> implements ButterKnife.ViewBinder<T> {
  /**
   * All three views are required, so a layout lacking one of these ids fails at bind time instead
   * of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addaddress, "field 'addaddress'");
    target.addaddress = finder.castView(view, R.id.addaddress, "field 'addaddress'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.addaddress = null;
    target.leftbt = null;
    target.listview = null;
  }
}
