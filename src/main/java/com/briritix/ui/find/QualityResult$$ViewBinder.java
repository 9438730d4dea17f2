/*
 * Connects the views of the quality result screen to the fields of a QualityResult and clears them
 * again. bind looks up each of twelve view ids in the source through the finder, casts the view to
 * the field's declared type and stores it on the target. unbind sets the same twelve fields back
 * to null.
 */
package com.briritix.ui.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.WaveProgressView;

public class QualityResult$$ViewBinder<T extends QualityResult> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines does the same two steps: find the view by id, then cast it to the field's
   * type. The order of the pairs has no effect, because every lookup is independent of the others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is ButterKnife's lookup for views that must exist. The quoted text names
    // the field in its error when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.sroll, "field 'sroll'");
    target.sroll = finder.castView(view, R.id.sroll, "field 'sroll'");
    view = finder.findRequiredView(source, R.id.srolluint, "field 'srolluint'");
    target.srolluint = finder.castView(view, R.id.srolluint, "field 'srolluint'");
    view = finder.findRequiredView(source, R.id.scrolldes, "field 'scrolldes'");
    target.scrolldes = finder.castView(view, R.id.scrolldes, "field 'scrolldes'");
    view = finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = finder.castView(view, R.id.result, "field 'result'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'text_right'");
    target.text_right = finder.castView(view, R.id.text_right, "field 'text_right'");
    view = finder.findRequiredView(source, R.id.waveProgressbar, "field 'waveProgressbar'");
    target.waveProgressbar = finder.castView(view, R.id.waveProgressbar, "field 'waveProgressbar'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.again, "field 'again'");
    target.again = finder.castView(view, R.id.again, "field 'again'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
  }

  /**
   * Drops every view reference that bind stored. Any code that reads these fields after unbinding
   * sees null, not a stale view.
   */
  @Override public void unbind(T target) {
    target.sroll = null;
    target.srolluint = null;
    target.scrolldes = null;
    target.result = null;
    target.text = null;
    target.text_right = null;
    target.waveProgressbar = null;
    target.scrollview = null;
    target.back = null;
    target.again = null;
    target.leftbt = null;
    target.detail = null;
  }
}
