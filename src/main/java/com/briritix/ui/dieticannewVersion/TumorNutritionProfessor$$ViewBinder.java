/*
 * Binds the expert screen's recommended horizontal list, full result list, back button and custom
 * scroll view into the TumorNutritionProfessor fields, and clears the same four fields on unbind.
 * Every lookup is required and cast to the field's type. A layout missing one of these ids, or
 * holding a different view class there, makes binding fail with a message naming the field.
 */
package com.briritix.ui.dieticannewVersion;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.util.HoriScrollView;
import com.briritix.util.HorizontalListView;
import com.briritix.util.NoScrollListview;

public class TumorNutritionProfessor$$ViewBinder<T extends com.briritix.ui.dieticannewVersion.TumorNutritionProfessor> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dietican_horizontal_listview, "field 'dietican_horizontal_listview'");
        target.dietican_horizontal_listview = (HorizontalListView) finder.castView(view, R.id.dietican_horizontal_listview, "field 'dietican_horizontal_listview'");
        view = finder.findRequiredView(source, R.id.dietican_all_listview, "field 'dietican_all_listview'");
        target.dietican_all_listview = (NoScrollListview) finder.castView(view, R.id.dietican_all_listview, "field 'dietican_all_listview'");
        view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
        target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
        view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.scroll = (HoriScrollView) finder.castView(view, R.id.scroll, "field 'scroll'");
    }

    /**
     * Setting the fields to null drops the activity's references to the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.dietican_horizontal_listview = null;
        target.dietican_all_listview = null;
        target.leftbt = null;
        target.scroll = null;
    }
}
