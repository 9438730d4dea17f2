/*
 * Fills the view fields of a TumorNutritionClass from the views found under source, and clears
 * them again. bind finds each required id, casts it and stores it on target; unbind sets the same
 * four fields to null.
 */
package com.briritix.ui.TumorNutrition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.briritix.jkqapp.R;

public class TumorNutritionClass$$ViewBinder<T extends TumorNutritionClass> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classlist, "field 'classlist'");
    target.classlist = finder.castView(view, R.id.classlist, "field 'classlist'");
    view = finder.findRequiredView(source, R.id.noask, "field 'noask'");
    target.noask = finder.castView(view, R.id.noask, "field 'noask'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // The field name differs from its id: the view with id refresh is stored in
    // materialRefreshLayout.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  /**
   * Nulling the fields releases the views once the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.classlist = null;
    target.noask = null;
    target.leftbt = null;
    target.materialRefreshLayout = null;
  }
}
