/*
 * Binds each view field of a Pay_Ping to the view with the matching resource id, and clears those
 * fields again. bind searches the source for every id, then casts the view to the type of the
 * field it is stored in. unbind sets the same fields back to null so the target stops holding the
 * views. Pay_Ping triggers the binding through ButterKnife.bind(this) in onCreate, after
 * setContentView, so every id must exist in activity_pay.
 */
package com.briritix.ui.dieticanPayAsk;

import android.view.View;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

/**
 * The type parameter lets the binder write to the package-private fields of Pay_Ping or of any
 * subclass.
 */
public class Pay_Ping$$ViewBinder<T extends Pay_Ping> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the one local view. findRequiredView locates the id inside source,
   * the activity here. The quoted field description is what the library reports if the id is
   * missing. castView then narrows the view to the target field's declared type, such as
   * RoundImageView, TextView or LinearLayout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.tx_title, "field 'txTitle'");
    target.txTitle = finder.castView(view, R.id.tx_title, "field 'txTitle'");
    view = finder.findRequiredView(source, R.id.tx_service_name, "field 'txServiceName'");
    target.txServiceName = finder.castView(view, R.id.tx_service_name, "field 'txServiceName'");
    view = finder.findRequiredView(source, R.id.tx_price, "field 'txPrice'");
    target.txPrice = finder.castView(view, R.id.tx_price, "field 'txPrice'");
    view = finder.findRequiredView(source, R.id.doctor_order_details, "field 'doctorOrderDetails'");
    target.doctorOrderDetails = finder.castView(view, R.id.doctor_order_details, "field 'doctorOrderDetails'");
    view = finder.findRequiredView(source, R.id.tx_card_count, "field 'tx_card_count'");
    target.tx_card_count = finder.castView(view, R.id.tx_card_count, "field 'tx_card_count'");
    view = finder.findRequiredView(source, R.id.layout_pcoupons, "field 'layout_pcoupons'");
    target.layout_pcoupons = finder.castView(view, R.id.layout_pcoupons, "field 'layout_pcoupons'");
    view = finder.findRequiredView(source, R.id.tx_service_price, "field 'txServicePrice'");
    target.txServicePrice = finder.castView(view, R.id.tx_service_price, "field 'txServicePrice'");
    view = finder.findRequiredView(source, R.id.tx_coupons_price, "field 'tx_coupons_price'");
    target.tx_coupons_price = finder.castView(view, R.id.tx_coupons_price, "field 'tx_coupons_price'");
    view = finder.findRequiredView(source, R.id.tx_final_price, "field 'txFinalPrice'");
    target.txFinalPrice = finder.castView(view, R.id.tx_final_price, "field 'txFinalPrice'");
    // The id final_price is stored in the field allPrice, so the names do not follow one another
    // here. Renaming either the id or the field must keep this pair in step.
    view = finder.findRequiredView(source, R.id.final_price, "field 'allPrice'");
    target.allPrice = finder.castView(view, R.id.final_price, "field 'allPrice'");
    view = finder.findRequiredView(source, R.id.layout_alipay, "field 'layout_alipay'");
    target.layout_alipay = finder.castView(view, R.id.layout_alipay, "field 'layout_alipay'");
    view = finder.findRequiredView(source, R.id.chx_ali, "field 'chx_ali'");
    target.chx_ali = finder.castView(view, R.id.chx_ali, "field 'chx_ali'");
    view = finder.findRequiredView(source, R.id.layout_wechatpat, "field 'layout_wechatpat'");
    target.layout_wechatpat = finder.castView(view, R.id.layout_wechatpat, "field 'layout_wechatpat'");
    view = finder.findRequiredView(source, R.id.chx_wechat, "field 'chx_wechat'");
    target.chx_wechat = finder.castView(view, R.id.chx_wechat, "field 'chx_wechat'");
    view = finder.findRequiredView(source, R.id.chx_pcoupons, "field 'chxPcoupons'");
    target.chxPcoupons = finder.castView(view, R.id.chx_pcoupons, "field 'chxPcoupons'");
    view = finder.findRequiredView(source, R.id.linecoupe, "field 'linecoupe'");
    target.linecoupe = finder.castView(view, R.id.linecoupe, "field 'linecoupe'");
    // mText is a MarqueeText in Pay_Ping, and Pay_Ping.init starts its scrolling right after
    // binding.
    view = finder.findRequiredView(source, R.id.mText, "field 'mText'");
    target.mText = finder.castView(view, R.id.mText, "field 'mText'");
  }

  /**
   * unbind clears exactly the fields that bind sets. A field added to or removed from bind has to
   * be changed here as well.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.txName = null;
    target.txTitle = null;
    target.txServiceName = null;
    target.txPrice = null;
    target.doctorOrderDetails = null;
    target.tx_card_count = null;
    target.layout_pcoupons = null;
    target.txServicePrice = null;
    target.tx_coupons_price = null;
    target.txFinalPrice = null;
    target.allPrice = null;
    target.layout_alipay = null;
    target.chx_ali = null;
    target.layout_wechatpat = null;
    target.chx_wechat = null;
    target.chxPcoupons = null;
    target.linecoupe = null;
    target.mText = null;
  }
}
