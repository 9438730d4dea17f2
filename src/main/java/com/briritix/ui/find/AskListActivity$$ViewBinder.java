/*
 * Looks up the ask list screen's back button, list view and refresh layout by resource id and
 * stores them in the activity's fields. findRequiredView fails when a view is missing from the
 * layout, and castView converts each view to the field's declared type, so bind must succeed
 * before the activity uses these fields.
 */
package com.briritix.ui.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.briritix.jkqapp.R;

public class AskListActivity$$ViewBinder<T extends AskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  /**
   * Clears every bound field so the activity stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.listview = null;
    target.materialRefreshLayout = null;
  }
}
