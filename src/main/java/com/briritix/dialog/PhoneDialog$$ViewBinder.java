/*
 * ButterKnife binder for PhoneDialog: bind finds btn_yes and close_text in the source and assigns
 * them to the dialog's fields, and unbind clears both.
 */
package com.briritix.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class PhoneDialog$$ViewBinder<T extends PhoneDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; findRequiredView throws if either id is absent from the layout.
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btn_yes'");
    target.btn_yes = finder.castView(view, R.id.btn_yes, "field 'btn_yes'");
    view = finder.findRequiredView(source, R.id.close_text, "field 'close_text'");
    target.close_text = finder.castView(view, R.id.close_text, "field 'close_text'");
  }

  @Override public void unbind(T target) {
    target.btn_yes = null;
    target.close_text = null;
  }
}
