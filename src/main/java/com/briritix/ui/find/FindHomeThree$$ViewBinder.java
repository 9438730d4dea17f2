/*
 * Finds the doctor share image, the goods grid and the enclosing scroll view by id and assigns
 * them to the activity's fields. It fails fast when a view is absent, so FindHomeThree can use the
 * fields right after binding.
 */
package com.briritix.ui.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollGridView;

public class FindHomeThree$$ViewBinder<T extends FindHomeThree> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.d_share, "field 'd_share'");
    target.d_share = (ImageView) finder.castView(view, R.id.d_share, "field 'd_share'");
    view = finder.findRequiredView(source, R.id.goods, "field 'goods'");
    target.goods = (NoScrollGridView) finder.castView(view, R.id.goods, "field 'goods'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Nulls the three fields to release the views.
   */
  @Override public void unbind(T target) {
    target.d_share = null;
    target.goods = null;
    target.scrollview = null;
  }
}
