/*
 * Connects the views of the web page screen to the fields of a ReadWebviewPag and clears them
 * again. bind finds each of ten view ids in the source through the finder, casts the view to the
 * field's type and assigns it to the target. unbind nulls the same ten fields.
 */
package com.briritix.ui.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class ReadWebviewPag$$ViewBinder<T extends ReadWebviewPag> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent, so the pairs may run in any order. A missing id or a wrong view
   * type fails inside the finder before the field is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.myreport, "field 'myreport'");
    target.myreport = finder.castView(view, R.id.myreport, "field 'myreport'");
    view = finder.findRequiredView(source, R.id.fav, "field 'fav'");
    target.fav = finder.castView(view, R.id.fav, "field 'fav'");
    view = finder.findRequiredView(source, R.id.fastask, "field 'fastask'");
    target.fastask = finder.castView(view, R.id.fastask, "field 'fastask'");
    view = finder.findRequiredView(source, R.id.askexperts, "field 'askexperts'");
    target.askexperts = finder.castView(view, R.id.askexperts, "field 'askexperts'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
    view = finder.findRequiredView(source, R.id.rightlin, "field 'rightlin'");
    target.rightlin = finder.castView(view, R.id.rightlin, "field 'rightlin'");
  }

  /**
   * Releases all view references held by the target. Fields read after this are null.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.webview = null;
    target.share = null;
    target.title = null;
    target.myreport = null;
    target.fav = null;
    target.fastask = null;
    target.askexperts = null;
    target.myProgressBar = null;
    target.rightlin = null;
  }
}
