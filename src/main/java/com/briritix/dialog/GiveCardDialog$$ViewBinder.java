/*
 * ButterKnife binder that GiveCardDialog's ButterKnife.bind(this) uses to fill its seven @Bind
 * fields. bind looks up each id in the source and casts the found view into the matching field of
 * the target, so those fields must stay non-private and the ids here must match the @Bind
 * annotations. unbind sets the same fields back to null.
 */
package com.briritix.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class GiveCardDialog$$ViewBinder<T extends GiveCardDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: if a view is missing from the inflated layout, findRequiredView
    // throws and names the field from the quoted description.
    view = finder.findRequiredView(source, R.id.getcard, "field 'getcard'");
    target.getcard = finder.castView(view, R.id.getcard, "field 'getcard'");
    view = finder.findRequiredView(source, com.cjj.R.id.text, "field 'text'");
    target.text = finder.castView(view, com.cjj.R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.card_title1, "field 'card_title1'");
    target.card_title1 = finder.castView(view, R.id.card_title1, "field 'card_title1'");
    view = finder.findRequiredView(source, R.id.tx_conditions, "field 'tx_conditions'");
    target.tx_conditions = finder.castView(view, R.id.tx_conditions, "field 'tx_conditions'");
    view = finder.findRequiredView(source, R.id.tx_price, "field 'tx_price'");
    target.tx_price = finder.castView(view, R.id.tx_price, "field 'tx_price'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'tx_time'");
    target.tx_time = finder.castView(view, R.id.tx_time, "field 'tx_time'");
    view = finder.findRequiredView(source, R.id.cardnum, "field 'cardnum'");
    target.cardnum = finder.castView(view, R.id.cardnum, "field 'cardnum'");
  }

  @Override public void unbind(T target) {
    target.getcard = null;
    target.text = null;
    target.card_title1 = null;
    target.tx_conditions = null;
    target.tx_price = null;
    target.tx_time = null;
    target.cardnum = null;
  }
}
