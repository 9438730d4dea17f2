/*
 * Finds the success and failure panels of a PayResults screen by resource id, casts them to
 * LinearLayout fields, and sets both back to null in unbind.
 */
package com.briritix.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class PayResults$$ViewBinder<T extends PayResults> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if pay_suc is not found in source.
    view = finder.findRequiredView(source, R.id.pay_suc, "field 'paySuc'");
    target.paySuc = finder.castView(view, R.id.pay_suc, "field 'paySuc'");
    view = finder.findRequiredView(source, R.id.pay_fault, "field 'payFault'");
    target.payFault = finder.castView(view, R.id.pay_fault, "field 'payFault'");
  }

  @Override public void unbind(T target) {
    target.paySuc = null;
    target.payFault = null;
  }
}
