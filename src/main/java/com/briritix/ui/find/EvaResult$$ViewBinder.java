/*
 * Looks up the result screen's back button, score text and wave progress view by resource id and
 * assigns them to the activity's fields, failing if a required view is missing. bind has to run
 * before the activity touches these fields.
 */
package com.briritix.ui.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.util.WaveProgressView;

public class EvaResult$$ViewBinder<T extends EvaResult> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.sroll, "field 'sroll'");
    target.sroll = (TextView) finder.castView(view, R.id.sroll, "field 'sroll'");
    view = finder.findRequiredView(source, R.id.waveProgressbar, "field 'waveProgressbar'");
    target.waveProgressbar = (WaveProgressView) finder.castView(view, R.id.waveProgressbar, "field 'waveProgressbar'");
  }

  /**
   * Nulls all three fields so the activity no longer references its views.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.sroll = null;
    target.waveProgressbar = null;
  }
}
