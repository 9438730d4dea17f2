/*
 * Binds the nine widgets of the add-or-edit address screen into the target activity's fields, and
 * clears them again on unbind. bind looks up each view by id in source and casts it to the field's
 * declared type.
 */
package com.briritix.ui.goodsShop;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

@SuppressWarnings("ALL")
public class AddOrEditAddrss$$ViewBinder<T extends com.briritix.ui.goodsShop.AddOrEditAddrss> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view and casts it to its field's type. The quoted text
   * names the field in the error raised when the view is missing. title is the only view looked up
   * by an id from com.cjj.R instead of the app's own R.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.editname, "field 'editname'");
    target.editname = finder.castView(view, R.id.editname, "field 'editname'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.editaddress, "field 'editaddress'");
    target.editaddress = finder.castView(view, R.id.editaddress, "field 'editaddress'");
    view = finder.findRequiredView(source, R.id.address_text, "field 'address_text'");
    target.address_text = finder.castView(view, R.id.address_text, "field 'address_text'");
    view = finder.findRequiredView(source, R.id.sel_address, "field 'sel_address'");
    target.sel_address = finder.castView(view, R.id.sel_address, "field 'sel_address'");
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.savetext, "field 'savetext'");
    target.savetext = finder.castView(view, R.id.savetext, "field 'savetext'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.save = null;
    target.leftbt = null;
    target.editname = null;
    target.edit_phone = null;
    target.editaddress = null;
    target.address_text = null;
    target.sel_address = null;
    target.title = null;
    target.savetext = null;
  }
}
