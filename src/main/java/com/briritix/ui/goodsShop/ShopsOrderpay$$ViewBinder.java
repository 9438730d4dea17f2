/*
 * Wires the nine view fields of a ShopsOrderpay activity to their views in the inflated layout,
 * and clears them again on unbind. bind looks up each id through the ButterKnife Finder as a
 * required view. If the layout lacks any of these ids, binding fails, and the quoted field name
 * identifies which one. The found view is then cast to the field's declared type. unbind nulls the
 * same fields, so the activity no longer holds references to the views.
 */
package com.briritix.ui.goodsShop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class ShopsOrderpay$$ViewBinder<T extends ShopsOrderpay> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn'");
    target.pay_btn = finder.castView(view, R.id.pay_btn, "field 'pay_btn'");
    view = finder.findRequiredView(source, R.id.layout_alipay, "field 'layout_alipay'");
    target.layout_alipay = finder.castView(view, R.id.layout_alipay, "field 'layout_alipay'");
    view = finder.findRequiredView(source, R.id.chx_ali, "field 'chx_ali'");
    target.chx_ali = finder.castView(view, R.id.chx_ali, "field 'chx_ali'");
    view = finder.findRequiredView(source, R.id.layout_wechatpat, "field 'layout_wechatpat'");
    target.layout_wechatpat = finder.castView(view, R.id.layout_wechatpat, "field 'layout_wechatpat'");
    view = finder.findRequiredView(source, R.id.chx_wechat, "field 'chx_wechat'");
    target.chx_wechat = finder.castView(view, R.id.chx_wechat, "field 'chx_wechat'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.ordernum, "field 'ordernum'");
    target.ordernum = finder.castView(view, R.id.ordernum, "field 'ordernum'");
    // The time view's id comes from the com.cjj library's R class rather than the app's, matching
    // the @Bind on the field.
    view = finder.findRequiredView(source, com.cjj.R.id.time, "field 'time'");
    target.time = finder.castView(view, com.cjj.R.id.time, "field 'time'");
  }

  /**
   * Must null exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.pay_btn = null;
    target.layout_alipay = null;
    target.chx_ali = null;
    target.layout_wechatpat = null;
    target.chx_wechat = null;
    target.money = null;
    target.ordernum = null;
    target.time = null;
  }
}
