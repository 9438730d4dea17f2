/*
 * Binds the three views that DieticanChoTypeNewActivity declares by id: bind finds each one, casts
 * it to the field's type and assigns it, and unbind sets the same fields back to null so the
 * activity stops holding the views.
 */
package com.briritix.ui.dietican;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class DieticanChoTypeNewActivity$$ViewBinder<T extends DieticanChoTypeNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.sel_eva, "field 'sel_eva'");
    target.sel_eva = finder.castView(view, R.id.sel_eva, "field 'sel_eva'");
    view = finder.findRequiredView(source, R.id.sel_other, "field 'sel_other'");
    target.sel_other = finder.castView(view, R.id.sel_other, "field 'sel_other'");
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
  }

  @Override public void unbind(T target) {
    target.sel_eva = null;
    target.sel_other = null;
    target.close = null;
  }
}
