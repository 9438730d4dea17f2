/*
 * Connects the views of a payment-result screen to the matching fields of an OrderPayResult
 * target, and later releases them. bind looks up each of eighteen ids in the source, casts each
 * view to the field's declared widget type and stores it. unbind sets the same eighteen fields
 * back to null. bind must run once the layout holding these ids is in place, and unbind drops the
 * view references so the target stops holding them.
 */
package com.briritix.ui.goodsShop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

/**
 * The type parameter lets the binder serve OrderPayResult or any subclass, because it only writes
 * fields that OrderPayResult declares.
 */
public class OrderPayResult$$ViewBinder<T extends OrderPayResult> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched, and one local view variable is reused for every
   * lookup. Each id is required: findRequiredView fails when the id is absent instead of returning
   * null, and the quoted text names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView fails if the view found for an id is not the field's widget type, so a layout
    // change to a different widget breaks binding instead of leaving a mismatched field.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.pay_suc, "field 'pay_suc'");
    target.pay_suc = (LinearLayout) finder.castView(view, R.id.pay_suc, "field 'pay_suc'");
    view = finder.findRequiredView(source, R.id.pay_faile, "field 'pay_faile'");
    target.pay_faile = (LinearLayout) finder.castView(view, R.id.pay_faile, "field 'pay_faile'");
    view = finder.findRequiredView(source, R.id.look_order, "field 'look_order'");
    target.look_order = (TextView) finder.castView(view, R.id.look_order, "field 'look_order'");
    view = finder.findRequiredView(source, R.id.re_pay, "field 're_pay'");
    target.re_pay = (TextView) finder.castView(view, R.id.re_pay, "field 're_pay'");
    view = finder.findRequiredView(source, R.id.back_home, "field 'back_home'");
    target.back_home = (TextView) finder.castView(view, R.id.back_home, "field 'back_home'");
    view = finder.findRequiredView(source, R.id.look_order1, "field 'look_order1'");
    target.look_order1 = (TextView) finder.castView(view, R.id.look_order1, "field 'look_order1'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.backimage, "field 'backimage'");
    target.backimage = (TextView) finder.castView(view, R.id.backimage, "field 'backimage'");
    // The scroll view and the title bar bound next are the pair whose scroll position drives the
    // title's transparency in the activity.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.activity_title, "field 'activity_title'");
    target.activity_title = (RelativeLayout) finder.castView(view, R.id.activity_title, "field 'activity_title'");
    view = finder.findRequiredView(source, R.id.tx_conditions, "field 'tx_conditions'");
    target.tx_conditions = (TextView) finder.castView(view, R.id.tx_conditions, "field 'tx_conditions'");
    view = finder.findRequiredView(source, R.id.tx_price, "field 'tx_price'");
    target.tx_price = (TextView) finder.castView(view, R.id.tx_price, "field 'tx_price'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'tx_time'");
    target.tx_time = (TextView) finder.castView(view, R.id.tx_time, "field 'tx_time'");
    view = finder.findRequiredView(source, R.id.cardnum, "field 'cardnum'");
    target.cardnum = (TextView) finder.castView(view, R.id.cardnum, "field 'cardnum'");
    view = finder.findRequiredView(source, R.id.card_title1, "field 'card_title1'");
    target.card_title1 = (TextView) finder.castView(view, R.id.card_title1, "field 'card_title1'");
    view = finder.findRequiredView(source, R.id.allcard, "field 'allcard'");
    target.allcard = (LinearLayout) finder.castView(view, R.id.allcard, "field 'allcard'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = (LinearLayout) finder.castView(view, R.id.coupon, "field 'coupon'");
  }

  /**
   * Clears the same set of fields that bind fills. After this the target must not touch these
   * views until it is bound again.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.pay_suc = null;
    target.pay_faile = null;
    target.look_order = null;
    target.re_pay = null;
    target.back_home = null;
    target.look_order1 = null;
    target.text_title = null;
    target.backimage = null;
    target.scrollview = null;
    target.activity_title = null;
    target.tx_conditions = null;
    target.tx_price = null;
    target.tx_time = null;
    target.cardnum = null;
    target.card_title1 = null;
    target.allcard = null;
    target.coupon = null;
  }
}
