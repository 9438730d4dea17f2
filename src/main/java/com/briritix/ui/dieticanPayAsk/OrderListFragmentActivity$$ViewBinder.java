/*
 * Binds the back button of OrderListFragmentActivity to its btn_back field and nulls it on unbind;
 * a layout without R.id.btn_back makes bind fail with an error naming the field.
 */
package com.briritix.ui.dieticanPayAsk;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class OrderListFragmentActivity$$ViewBinder<T extends com.briritix.ui.dieticanPayAsk.OrderListFragmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
        target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    }

    @Override
    public void unbind(T target) {
        target.btn_back = null;
    }
}
