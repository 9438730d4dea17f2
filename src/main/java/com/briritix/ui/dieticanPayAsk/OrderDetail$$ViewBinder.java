/*
 * Binds the order detail screen's widgets to the fields of an OrderDetail activity and clears them
 * again, in the form ButterKnife's runtime expects of a view binder. bind looks up each of the 23
 * layout ids in source through the finder and casts each view to its field's declared type, and
 * unbind sets the same 23 fields back to null. The two methods must cover the same fields so that
 * nothing stays referenced after unbinding.
 */
package com.briritix.ui.dieticanPayAsk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

/**
 * The type parameter lets one binder serve OrderDetail and any subclass of it; the fields it
 * writes must not be private, because this class assigns them directly from the same package.
 */
public class OrderDetail$$ViewBinder<T extends com.briritix.ui.dieticanPayAsk.OrderDetail> implements ButterKnife.ViewBinder<T> {
    /**
     * Called through ButterKnife.bind; source is the object the views are searched in, here the
     * activity itself, since OrderDetail passes this. Every lookup is required, so a layout
     * lacking any of these ids stops binding with an error that names the field from its
     * description string, and a view of the wrong class fails at the cast in the same way.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines finds a view and then assigns
        // it, so the fields are filled in call order.
        View view;
        view = finder.findRequiredView(source, R.id.money1, "field 'money1'");
        // castView takes its result type from the field being assigned, so money1 receives a
        // TextView without an explicit cast here.
        target.money1 = finder.castView(view, R.id.money1, "field 'money1'");
        view = finder.findRequiredView(source, R.id.money2, "field 'money2'");
        target.money2 = finder.castView(view, R.id.money2, "field 'money2'");
        view = finder.findRequiredView(source, R.id.money3, "field 'money3'");
        target.money3 = finder.castView(view, R.id.money3, "field 'money3'");
        view = finder.findRequiredView(source, R.id.money4, "field 'money4'");
        target.money4 = finder.castView(view, R.id.money4, "field 'money4'");
        view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
        target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
        view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancel_order'");
        target.cancel_order = finder.castView(view, R.id.cancel_order, "field 'cancel_order'");
        view = finder.findRequiredView(source, R.id.now_pay, "field 'now_pay'");
        target.now_pay = finder.castView(view, R.id.now_pay, "field 'now_pay'");
        view = finder.findRequiredView(source, R.id.goodsdetail, "field 'goodsdetail'");
        target.goodsdetail = finder.castView(view, R.id.goodsdetail, "field 'goodsdetail'");
        view = finder.findRequiredView(source, R.id.receivename, "field 'receivename'");
        target.receivename = finder.castView(view, R.id.receivename, "field 'receivename'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.detailaddress, "field 'detailaddress'");
        target.detailaddress = finder.castView(view, R.id.detailaddress, "field 'detailaddress'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.goodtitle, "field 'goodtitle'");
        target.goodtitle = finder.castView(view, R.id.goodtitle, "field 'goodtitle'");
        view = finder.findRequiredView(source, R.id.num, "field 'num'");
        target.num = finder.castView(view, R.id.num, "field 'num'");
        view = finder.findRequiredView(source, R.id.mon1, "field 'mon1'");
        target.mon1 = finder.castView(view, R.id.mon1, "field 'mon1'");
        view = finder.findRequiredView(source, R.id.mon2, "field 'mon2'");
        target.mon2 = finder.castView(view, R.id.mon2, "field 'mon2'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
        view = finder.findRequiredView(source, R.id.ordnum, "field 'ordnum'");
        target.ordnum = finder.castView(view, R.id.ordnum, "field 'ordnum'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.bill, "field 'bill'");
        target.bill = finder.castView(view, R.id.bill, "field 'bill'");
        view = finder.findRequiredView(source, R.id.chatdetail, "field 'chatdetail'");
        target.chatdetail = finder.castView(view, R.id.chatdetail, "field 'chatdetail'");
        view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
        view = finder.findRequiredView(source, R.id.re_goods, "field 're_goods'");
        target.re_goods = finder.castView(view, R.id.re_goods, "field 're_goods'");
    }

    /**
     * Nulls every field that bind filled, in the same order, so the activity no longer holds its
     * views; after this call any use of these fields throws a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.money1 = null;
        target.money2 = null;
        target.money3 = null;
        target.money4 = null;
        target.leftbt = null;
        target.cancel_order = null;
        target.now_pay = null;
        target.goodsdetail = null;
        target.receivename = null;
        target.phone = null;
        target.detailaddress = null;
        target.img = null;
        target.goodtitle = null;
        target.num = null;
        target.mon1 = null;
        target.mon2 = null;
        target.status = null;
        target.ordnum = null;
        target.time = null;
        target.bill = null;
        target.chatdetail = null;
        target.bottom = null;
        target.re_goods = null;
    }
}
