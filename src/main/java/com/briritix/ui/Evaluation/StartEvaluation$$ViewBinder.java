/*
 * Fills the view fields of a StartEvaluation from the views found under source, and clears them
 * again. bind looks up each id with findRequiredView, casts it to the field's declared type and
 * stores it on target, so every field is set once bind returns. unbind sets the same seven fields
 * back to null.
 */
package com.briritix.ui.Evaluation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.CounterView.RiseNumberTextView;
import com.briritix.jkqapp.R;

public class StartEvaluation$$ViewBinder<T extends StartEvaluation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in ButterKnife's error if the id is missing from the
    // inflated layout, so a layout without any of these ids fails here rather than later with a
    // null field.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.starteva, "field 'starteva'");
    target.starteva = finder.castView(view, R.id.starteva, "field 'starteva'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.text5, "field 'text5'");
    target.text5 = finder.castView(view, R.id.text5, "field 'text5'");
  }

  /**
   * Clearing the fields stops the target holding on to the view hierarchy after it is unbound.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.starteva = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
  }
}
