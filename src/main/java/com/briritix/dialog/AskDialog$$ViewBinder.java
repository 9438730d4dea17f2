/*
 * Binds AskDialog's three views. bind looks up each id in the source, failing with the quoted
 * field name if a required view is absent, then casts the view and stores it on the target field.
 * unbind clears the same fields so the views are no longer held. ButterKnife.bind in AskDialog
 * relies on these assignments before it sets click listeners.
 */
package com.briritix.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class AskDialog$$ViewBinder<T extends AskDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.close_text, "field 'close_text'");
      target.close_text =finder.castView(view, R.id.close_text, "field 'close_text'");
      view = finder.findRequiredView(source, R.id.fastask, "field 'fastask'");
      target.fastask =finder.castView(view, R.id.fastask, "field 'fastask'");
      view = finder.findRequiredView(source, R.id.askexperts, "field 'askexperts'");
      target.askexperts =finder.castView(view, R.id.askexperts, "field 'askexperts'");
    }

    @Override public void unbind(T target) {
      target.close_text = null;
      target.fastask = null;
      target.askexperts = null;
    }
  }
