/*
 * Binds the area picker's back button and list view to their fields once the layout is inflated,
 * and unbind clears both fields.
 */
package com.briritix.ui.goodsShop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class AreaSelThree$$ViewBinder<T extends com.briritix.ui.goodsShop.AreaSelThree> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: the description string names the field in the error raised if the layout
    // lacks this view.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.leftbt = null;
    target.listview = null;
  }
}
