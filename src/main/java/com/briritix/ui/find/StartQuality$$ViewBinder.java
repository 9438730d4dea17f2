/*
 * Connects the three views of the quality start screen to a StartQuality target and clears them.
 * bind finds, casts and assigns each view; unbind nulls the same three fields.
 */
package com.briritix.ui.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class StartQuality$$ViewBinder<T extends StartQuality> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
  }

  /**
   * Clears each view reference so that none outlives the binding.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.start = null;
    target.img1 = null;
  }
}
