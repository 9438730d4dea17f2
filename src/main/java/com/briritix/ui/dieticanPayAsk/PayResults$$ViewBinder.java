/*
 * Connects the eight view fields of a PayResults screen to views found by id, and clears them
 * again. bind looks up each id as a required view, casts it to the field's declared layout or list
 * type and assigns it. unbind sets the same eight fields back to null. So bind must run before the
 * fields are read, and unbind only once the screen no longer uses them.
 */
package com.briritix.ui.dieticanPayAsk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollListview;

public class PayResults$$ViewBinder<T extends PayResults> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is filled in two steps, findRequiredView and then castView. The quoted field text
     * goes to both calls so that a missing view or a wrong type can be reported against the field
     * it was meant for.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_suc, "field 'paySuc'");
        target.paySuc = (LinearLayout) finder.castView(view, R.id.pay_suc, "field 'paySuc'");
        view = finder.findRequiredView(source, R.id.pay_fault, "field 'payFault'");
        target.payFault = (LinearLayout) finder.castView(view, R.id.pay_fault, "field 'payFault'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = (LinearLayout) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.btn_cancel_pay, "field 'btnCancelPay'");
        target.btnCancelPay = (FrameLayout) finder.castView(view, R.id.btn_cancel_pay, "field 'btnCancelPay'");
        view = finder.findRequiredView(source, R.id.btn_wait_pay, "field 'btnWaitPay'");
        target.btnWaitPay = (FrameLayout) finder.castView(view, R.id.btn_wait_pay, "field 'btnWaitPay'");
        view = finder.findRequiredView(source, R.id.btn_repay, "field 'btnRepay'");
        target.btnRepay = (RelativeLayout) finder.castView(view, R.id.btn_repay, "field 'btnRepay'");
        view = finder.findRequiredView(source, R.id.layout_health_share, "field 'layoutHealthShare'");
        target.layoutHealthShare = (RelativeLayout) finder.castView(view, R.id.layout_health_share, "field 'layoutHealthShare'");
        view = finder.findRequiredView(source, R.id.health_share_list, "field 'healthShareList'");
        target.healthShareList = (NoScrollListview) finder.castView(view, R.id.health_share_list, "field 'healthShareList'");
    }

    /**
     * Nulls the fields in the same order they were bound, so the target no longer holds references
     * to these views.
     */
    @Override public void unbind(T target) {
        target.paySuc = null;
        target.payFault = null;
        target.btnBack = null;
        target.btnCancelPay = null;
        target.btnWaitPay = null;
        target.btnRepay = null;
        target.layoutHealthShare = null;
        target.healthShareList = null;
    }
}
