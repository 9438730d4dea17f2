/*
 * Binds CouponsNew's seven view fields to the views with matching ids, and clears them again on
 * unbind.
 */
package com.briritix.ui.dieticanPayAsk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.briritix.jkqapp.R;

public class CouponsNew$$ViewBinder<T extends com.briritix.ui.dieticanPayAsk.CouponsNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails with the quoted field description
   * if the id is missing from the layout; castView then casts the view to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.layout_no_coupon, "field 'layoutNoCoupon'");
    target.layoutNoCoupon = finder.castView(view, R.id.layout_no_coupon, "field 'layoutNoCoupon'");
    view = finder.findRequiredView(source, R.id.cardlist, "field 'cardlist'");
    target.cardlist = finder.castView(view, R.id.cardlist, "field 'cardlist'");
    // The title id comes from the com.cjj resource class rather than the app's own R.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.savetext, "field 'savetext'");
    target.savetext = finder.castView(view, R.id.savetext, "field 'savetext'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  /**
   * Sets every bound field to null so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.layoutNoCoupon = null;
    target.cardlist = null;
    target.title = null;
    target.save = null;
    target.savetext = null;
    target.materialRefreshLayout = null;
  }
}
