/*
 * Connects each annotated view field of an AffirmOrder to its widget in the inflated layout, and
 * later clears those references. bind looks each view up by resource id through the ButterKnife
 * finder and then casts it to the field's declared type. unbind sets the same fields back to null.
 * Both methods must stay in step with the @Bind fields in AffirmOrder: a field added there needs a
 * lookup here and a matching null-out below.
 */
package com.briritix.ui.goodsShop;

import android.view.View;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

/**
 * The type parameter lets the binder accept AffirmOrder or any subclass, because it only touches
 * fields that AffirmOrder declares.
 */
public class AffirmOrder$$ViewBinder<T extends com.briritix.ui.goodsShop.AffirmOrder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each findRequiredView/castView pair
    // writes exactly one field.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so a layout missing any of these ids stops binding at the first gap. castView then
    // converts the View to the field's type (LinearLayout for leftbt) and fails with the same
    // description on a type mismatch.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.goodtitle, "field 'goodtitle'");
    target.goodtitle = finder.castView(view, R.id.goodtitle, "field 'goodtitle'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.money1, "field 'money1'");
    target.money1 = finder.castView(view, R.id.money1, "field 'money1'");
    view = finder.findRequiredView(source, R.id.money2, "field 'money2'");
    target.money2 = finder.castView(view, R.id.money2, "field 'money2'");
    view = finder.findRequiredView(source, R.id.money3, "field 'money3'");
    target.money3 = finder.castView(view, R.id.money3, "field 'money3'");
    view = finder.findRequiredView(source, R.id.money4, "field 'money4'");
    target.money4 = finder.castView(view, R.id.money4, "field 'money4'");
    view = finder.findRequiredView(source, R.id.money5, "field 'money5'");
    target.money5 = finder.castView(view, R.id.money5, "field 'money5'");
    view = finder.findRequiredView(source, R.id.money6, "field 'money6'");
    target.money6 = finder.castView(view, R.id.money6, "field 'money6'");
    // add_address, have_address and noaddress make up the address block; AffirmOrder shows either
    // have_address or noaddress depending on whether a default address came back.
    view = finder.findRequiredView(source, R.id.add_address, "field 'add_address'");
    target.add_address = finder.castView(view, R.id.add_address, "field 'add_address'");
    view = finder.findRequiredView(source, R.id.have_address, "field 'have_address'");
    target.have_address = finder.castView(view, R.id.have_address, "field 'have_address'");
    view = finder.findRequiredView(source, R.id.noaddress, "field 'noaddress'");
    target.noaddress = finder.castView(view, R.id.noaddress, "field 'noaddress'");
    view = finder.findRequiredView(source, R.id.receive, "field 'receive'");
    target.receive = finder.castView(view, R.id.receive, "field 'receive'");
    view = finder.findRequiredView(source, R.id.detailaddress, "field 'detailaddress'");
    target.detailaddress = finder.castView(view, R.id.detailaddress, "field 'detailaddress'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.num1, "field 'num1'");
    target.num1 = finder.castView(view, R.id.num1, "field 'num1'");
    view = finder.findRequiredView(source, R.id.start_ask, "field 'start_ask'");
    target.start_ask = finder.castView(view, R.id.start_ask, "field 'start_ask'");
    view = finder.findRequiredView(source, R.id.allnumtext, "field 'allnumtext'");
    target.allnumtext = finder.castView(view, R.id.allnumtext, "field 'allnumtext'");
    // sel_bill is the invoice switch and has_bill the panel it shows or hides; both are bound like
    // the other views, and no listener is attached here.
    view = finder.findRequiredView(source, R.id.sel_bill, "field 'sel_bill'");
    target.sel_bill = finder.castView(view, R.id.sel_bill, "field 'sel_bill'");
    view = finder.findRequiredView(source, R.id.has_bill, "field 'has_bill'");
    target.has_bill = finder.castView(view, R.id.has_bill, "field 'has_bill'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same fields in the same order as bind, so the activity stops holding the widget
    // objects; any field read after unbinding sees null.
    target.leftbt = null;
    target.img = null;
    target.goodtitle = null;
    target.num = null;
    target.del = null;
    target.add = null;
    target.money1 = null;
    target.money2 = null;
    target.money3 = null;
    target.money4 = null;
    target.money5 = null;
    target.money6 = null;
    target.add_address = null;
    target.have_address = null;
    target.noaddress = null;
    target.receive = null;
    target.detailaddress = null;
    target.phone = null;
    target.num1 = null;
    target.start_ask = null;
    target.allnumtext = null;
    target.sel_bill = null;
    target.has_bill = null;
  }
}
