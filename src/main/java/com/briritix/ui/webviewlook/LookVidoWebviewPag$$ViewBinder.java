/*
 * Butter Knife binder for the web-page activity. bind looks up each annotated view in the source
 * and stores it into the activity's package-private fields; unbind sets those fields back to null.
 * The ids used here must stay the same as the @Bind annotations in the activity, including the
 * title id taken from the com.cjj R class.
 */
package com.briritix.ui.webviewlook;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class LookVidoWebviewPag$$ViewBinder<T extends LookVidoWebviewPag> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target,Object source) {
		View view;
		// findRequiredView throws if the id is missing from the inflated layout, using the
		// description string to name the field.
		view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
		target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
		view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
		target.webview = finder.castView(view, R.id.webview, "field 'webview'");
		view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
		target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
		target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
		view = finder.findRequiredView(source, R.id.rightlin, "field 'rightlin'");
		target.rightlin = finder.castView(view, R.id.rightlin, "field 'rightlin'");
	}

	@Override
	public void unbind(T target) {
		target.leftbt = null;
		target.webview = null;
		target.title = null;
		target.myProgressBar = null;
		target.rightlin = null;
	}

}
