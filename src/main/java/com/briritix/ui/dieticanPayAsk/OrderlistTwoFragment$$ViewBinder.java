/*
 * Looks up OrderlistTwoFragment's list view, refresh layout and empty-state layout by resource id
 * in the given source and assigns them to the fragment's fields. Each lookup is required, so a
 * missing id or a view of the wrong type makes bind throw an exception naming the field.
 */
package com.briritix.ui.dieticanPayAsk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.briritix.jkqapp.R;

public class OrderlistTwoFragment$$ViewBinder<T extends OrderlistTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.waterdrop_listviewoods, "field 'waterdropListview'");
    target.waterdropListview = finder.castView(view, R.id.waterdrop_listviewoods, "field 'waterdropListview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.noask, "field 'noask'");
    target.noask = finder.castView(view, R.id.noask, "field 'noask'");
  }

  /**
   * Clears the same three fields, so the fragment holds no references to its old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.waterdropListview = null;
    target.materialRefreshLayout = null;
    target.noask = null;
  }
}
