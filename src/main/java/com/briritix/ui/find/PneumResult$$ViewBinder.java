/*
 * Connects the six view fields of PneumResult to the views with matching ids, and clears them
 * again on unbind.
 */
package com.briritix.ui.find;

import android.view.View;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class PneumResult$$ViewBinder<T extends PneumResult> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding with an error that names the
   * field. castView then returns the found view as the field's type, so content must be an
   * AlignTextView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.again, "field 'again'");
    target.again = finder.castView(view, R.id.again, "field 'again'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.scrolluint, "field 'scrolluint'");
    target.scrolluint = finder.castView(view, R.id.scrolluint, "field 'scrolluint'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Setting every field to null leaves the activity holding no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.again = null;
    target.scroll = null;
    target.scrolluint = null;
    target.title = null;
    target.content = null;
  }
}
