/*
 * Binds three views from the layout into an EvaluationReport's fields and releases them again.
 * bind looks up each id with findRequiredView, casts it to the field's type and stores it, and
 * unbind sets the same three fields to null.
 */
package com.briritix.ui.Evaluation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.briritix.jkqapp.R;

public class EvaluationReport$$ViewBinder<T extends EvaluationReport> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.goods, "field 'goods'");
    target.goods = finder.castView(view, R.id.goods, "field 'goods'");
  }

  @Override
  public void unbind(T target) {
    target.leftbt = null;
    target.materialRefreshLayout = null;
    target.goods = null;
  }
}
