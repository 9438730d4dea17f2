/*
 * Connects FoodsListActivity's back button, list and refresh layout to their fields by resource id
 * in bind, failing with the field's name if a view is missing or has the wrong type. unbind nulls
 * the same three fields.
 */
package com.briritix.ui.food;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.briritix.jkqapp.R;

public class FoodsListActivity$$ViewBinder<T extends FoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The field name differs from its id, refresh, so the description names the field, not the id.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.leftbt = null;
    target.listview = null;
    target.materialRefreshLayout = null;
  }
}
