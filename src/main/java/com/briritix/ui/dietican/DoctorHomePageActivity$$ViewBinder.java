/*
 * Binds the doctor profile activity's view fields after its layout is inflated. bind looks up each
 * view by resource id in the source and casts it to the field's declared type. ButterKnife's
 * required lookup throws when a view is absent, using the quoted field description in its message.
 * unbind sets the same twelve fields back to null so the activity stops referencing the views.
 */
package com.briritix.ui.dietican;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.tagtextview.TagListView;
import com.briritix.util.RoundImageView;

/**
 * Generic over T so the binder also works for subclasses of the activity, since every field it
 * touches is declared there.
 */
public class DoctorHomePageActivity$$ViewBinder<T extends DoctorHomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view by id in source (here the activity), then cast it
    // to the field's type; the description string only identifies the field in error messages.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.dynamic_item_name, "field 'dynamic_item_name'");
    target.dynamic_item_name = finder.castView(view, R.id.dynamic_item_name, "field 'dynamic_item_name'");
    view = finder.findRequiredView(source, R.id.commpany, "field 'commpany'");
    target.commpany = finder.castView(view, R.id.commpany, "field 'commpany'");
    view = finder.findRequiredView(source, R.id.text_is_attention, "field 'text_is_attention'");
    target.text_is_attention = finder.castView(view, R.id.text_is_attention, "field 'text_is_attention'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagview'");
    target.tagview = finder.castView(view, R.id.tagview, "field 'tagview'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.text_photo, "field 'text_photo'");
    target.text_photo = finder.castView(view, R.id.text_photo, "field 'text_photo'");
    view = finder.findRequiredView(source, R.id.doctor_introduction, "field 'doctorIntroduction'");
    target.doctorIntroduction = finder.castView(view, R.id.doctor_introduction, "field 'doctorIntroduction'");
    view = finder.findRequiredView(source, R.id.nointroduce, "field 'nointroduce'");
    target.nointroduce = finder.castView(view, R.id.nointroduce, "field 'nointroduce'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    // This id comes from the com.cjj library's R class, not the app's, and must match the id on
    // the title field's Bind annotation.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  /**
   * Must clear exactly the fields that bind assigns; any field left out would keep its view alive
   * after unbinding.
   */
  @Override public void unbind(final T target) {
    target.name = null;
    target.dynamic_item_name = null;
    target.commpany = null;
    target.text_is_attention = null;
    target.tagview = null;
    target.leftbt = null;
    target.text_photo = null;
    target.doctorIntroduction = null;
    target.nointroduce = null;
    target.scrollview = null;
    target.title = null;
    target.text_title = null;
  }
}
