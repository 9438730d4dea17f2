/*
 * Copies the fragment's list view, refresh layout and empty-state layout out of its inflated view
 * into the fragment's fields, and clears them again on unbind. ButterKnife.bind in onCreateView
 * and ButterKnife.unbind in onDestroyView drive these two methods.
 */
package com.briritix.ui.dieticanPayAsk;

import android.view.View;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class OrderlistOneFragment$$ViewBinder<T extends OrderlistOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, naming the field in its message, if the layout lacks the id, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.waterdrop_listviewoods, "field 'waterdropListview'");
    target.waterdropListview = finder.castView(view, R.id.waterdrop_listviewoods, "field 'waterdropListview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.noask, "field 'noask'");
    target.noask = finder.castView(view, R.id.noask, "field 'noask'");
  }

  /**
   * Once these fields are null, network callbacks that arrive after onDestroyView see
   * materialRefreshLayout as null.
   */
  @Override public void unbind(T target) {
    target.waterdropListview = null;
    target.materialRefreshLayout = null;
    target.noask = null;
  }
}
