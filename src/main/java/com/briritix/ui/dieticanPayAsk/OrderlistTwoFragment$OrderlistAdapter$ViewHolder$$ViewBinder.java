/*
 * Fills the fifteen view fields of one order-row holder from a row view by resource id, and clears
 * them again in unbind. Every lookup goes through findRequiredView and castView. A row layout that
 * lacks one of these ids, or has a view of another type under it, makes bind throw with the quoted
 * field name. The holder's constructor starts binding through ButterKnife.bind, which runs once
 * for each newly inflated row.
 */
package com.briritix.ui.dieticanPayAsk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

/**
 * The type bound T lets one binder serve the adapter's ViewHolder or any subclass of it.
 */
public class OrderlistTwoFragment$OrderlistAdapter$ViewHolder$$ViewBinder<T extends OrderlistTwoFragment.OrderlistAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is an inflated item_list_order_states row. Each pair of lines finds a view and
   * casts it to the field's declared type: TextView, RelativeLayout or ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The two click targets, btnPayNow and cancel_order, are RelativeLayouts. Their labels are
    // separate TextViews bound further down, which the adapter relabels according to order status.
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
    // img shows the product logo for rows of type product.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.btn_pay_now_text, "field 'btn_pay_now_text'");
    target.btn_pay_now_text = finder.castView(view, R.id.btn_pay_now_text, "field 'btn_pay_now_text'");
    view = finder.findRequiredView(source, R.id.cancel_order_text, "field 'cancel_order_text'");
    target.cancel_order_text = finder.castView(view, R.id.cancel_order_text, "field 'cancel_order_text'");
  }

  /**
   * Clears every field that bind set, so the holder keeps no view references.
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
    target.img = null;
    target.btn_pay_now_text = null;
    target.cancel_order_text = null;
  }
}
