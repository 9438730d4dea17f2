/*
 * Fills a list row holder's twelve view fields from an inflated row, and nulls the same twelve on
 * unbind. Each field is set by looking up its id and then casting the result to the field's
 * declared type. The holder's constructor triggers bind when a row is first inflated, and getView
 * in the adapter then reads these fields each time it fills that row.
 */
package com.briritix.ui.dieticanPayAsk;

import android.view.View;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class OrderlistOneFragment$OrderlistAdapter$ViewHolder$$ViewBinder<T extends OrderlistOneFragment.OrderlistAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain all twelve ids or binding stops at
    // the first missing one with that field's name in the error.
    view = finder.findRequiredView(source, R.id.tx_order_time, "field 'txOrderTime'");
    target.txOrderTime = finder.castView(view, R.id.tx_order_time, "field 'txOrderTime'");
    view = finder.findRequiredView(source, R.id.tx_order_state, "field 'txOrderState'");
    target.txOrderState = finder.castView(view, R.id.tx_order_state, "field 'txOrderState'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.tx_tiele, "field 'txTiele'");
    target.txTiele = finder.castView(view, R.id.tx_tiele, "field 'txTiele'");
    view = finder.findRequiredView(source, R.id.tx_order_name, "field 'txOrderName'");
    target.txOrderName = finder.castView(view, R.id.tx_order_name, "field 'txOrderName'");
    view = finder.findRequiredView(source, R.id.tx_order_price, "field 'txOrderPrice'");
    target.txOrderPrice = finder.castView(view, R.id.tx_order_price, "field 'txOrderPrice'");
    // castView returns the field's declared type: btnPayNow, cancel_order and layoutDoWithOrder
    // are RelativeLayout and the rest are TextView, so a row view of another type fails at its
    // cast.
    view = finder.findRequiredView(source, R.id.btn_pay_now, "field 'btnPayNow'");
    target.btnPayNow = finder.castView(view, R.id.btn_pay_now, "field 'btnPayNow'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancel_order'");
    target.cancel_order = finder.castView(view, R.id.cancel_order, "field 'cancel_order'");
    view = finder.findRequiredView(source, R.id.layout_do_with_order, "field 'layoutDoWithOrder'");
    target.layoutDoWithOrder = finder.castView(view, R.id.layout_do_with_order, "field 'layoutDoWithOrder'");
    view = finder.findRequiredView(source, R.id.tx_refund_info, "field 'txRefundInfo'");
    target.txRefundInfo = finder.castView(view, R.id.tx_refund_info, "field 'txRefundInfo'");
    view = finder.findRequiredView(source, R.id.tx_order_num, "field 'txOrderNum'");
    target.txOrderNum = finder.castView(view, R.id.tx_order_num, "field 'txOrderNum'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
  }

  /**
   * Clears every field bound above, in the same order, so the holder no longer refers to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.txOrderTime = null;
    target.txOrderState = null;
    target.txName = null;
    target.txTiele = null;
    target.txOrderName = null;
    target.txOrderPrice = null;
    target.btnPayNow = null;
    target.cancel_order = null;
    target.layoutDoWithOrder = null;
    target.txRefundInfo = null;
    target.txOrderNum = null;
    target.num = null;
  }
}
