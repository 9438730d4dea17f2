/*
 * Looks up the five entry views of the find home screen by id, casts each to LinearLayout and
 * assigns it to the matching field. A missing view makes findRequiredView fail, so the layout must
 * contain all five ids.
 */
package com.briritix.ui.find;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class FindHome$$ViewBinder<T extends FindHome> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.d_share, "field 'd_share'");
    target.d_share = (LinearLayout) finder.castView(view, R.id.d_share, "field 'd_share'");
    view = finder.findRequiredView(source, R.id.health_report, "field 'health_report'");
    target.health_report = (LinearLayout) finder.castView(view, R.id.health_report, "field 'health_report'");
    view = finder.findRequiredView(source, R.id.high1, "field 'high1'");
    target.high1 = (LinearLayout) finder.castView(view, R.id.high1, "field 'high1'");
    view = finder.findRequiredView(source, R.id.high2, "field 'high2'");
    target.high2 = (LinearLayout) finder.castView(view, R.id.high2, "field 'high2'");
    view = finder.findRequiredView(source, R.id.high3, "field 'high3'");
    target.high3 = (LinearLayout) finder.castView(view, R.id.high3, "field 'high3'");
  }

  /**
   * Nulls every field that bind set, so the views can be released with the activity.
   */
  @Override public void unbind(T target) {
    target.d_share = null;
    target.health_report = null;
    target.high1 = null;
    target.high2 = null;
    target.high3 = null;
  }
}
