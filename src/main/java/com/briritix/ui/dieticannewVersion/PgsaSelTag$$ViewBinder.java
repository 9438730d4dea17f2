/*
 * Binds the PgsaSelTag screen's back button, start label and tag grid from the inflated layout
 * into the activity's fields, and nulls those same three fields on unbind. Each view is looked up
 * as required and cast to its field type, so a missing id or a wrong view type fails binding with
 * a message naming the field.
 */
package com.briritix.ui.dieticannewVersion;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class PgsaSelTag$$ViewBinder<T extends com.briritix.ui.dieticannewVersion.PgsaSelTag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
        target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
        view = finder.findRequiredView(source, R.id.start, "field 'start'");
        target.start = (TextView) finder.castView(view, R.id.start, "field 'start'");
        view = finder.findRequiredView(source, R.id.week_time, "field 'week_time'");
        target.week_time = (GridView) finder.castView(view, R.id.week_time, "field 'week_time'");
    }

    @Override
    public void unbind(T target) {
        target.leftbt = null;
        target.start = null;
        target.week_time = null;
    }
}
