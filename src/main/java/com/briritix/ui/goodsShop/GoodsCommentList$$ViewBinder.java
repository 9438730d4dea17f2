/*
 * Binds the comment screen's back button, list view and pull-to-refresh layout to their fields;
 * unbind sets all three fields back to null.
 */
package com.briritix.ui.goodsShop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.briritix.jkqapp.R;

public class GoodsCommentList$$ViewBinder<T extends com.briritix.ui.goodsShop.GoodsCommentList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The view with id refresh goes into the field materialRefreshLayout, and the description
    // string names that field in the error raised if the view is missing.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.leftbt = null;
    target.listview = null;
    target.materialRefreshLayout = null;
  }
}
