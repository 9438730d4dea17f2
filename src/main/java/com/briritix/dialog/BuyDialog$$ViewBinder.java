/*
 * Binds BuyDialog's ten views by id. bind finds each required view in the source, reporting the
 * named field if it is missing, casts it to the field's declared type and assigns it to the
 * target; unbind nulls all ten. BuyDialog's onCreate calls ButterKnife.bind before using any of
 * these fields, so its listeners and price labels depend on that order.
 */
package com.briritix.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class BuyDialog$$ViewBinder<T extends BuyDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes the same two steps: findRequiredView fails when the id is absent from the
     * inflated layout, and castView converts the result to the field type. A layout change to an
     * id or a view class therefore shows up here with the quoted field name.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.btn_yes, "field 'btn_yes'");
      target.btn_yes =finder.castView(view, R.id.btn_yes, "field 'btn_yes'");
      view = finder.findRequiredView(source, R.id.close_text, "field 'close_text'");
      target.close_text =finder.castView(view, R.id.close_text, "field 'close_text'");
      view = finder.findRequiredView(source, R.id.img, "field 'img'");
      target.img =finder.castView(view, R.id.img, "field 'img'");
      view = finder.findRequiredView(source, R.id.goodtitle, "field 'goodtitle'");
      target.goodtitle =finder.castView(view, R.id.goodtitle, "field 'goodtitle'");
      view = finder.findRequiredView(source, R.id.num, "field 'num'");
      target.num =finder.castView(view, R.id.num, "field 'num'");
      view = finder.findRequiredView(source, R.id.del, "field 'del'");
      target.del =finder.castView(view, R.id.del, "field 'del'");
      view = finder.findRequiredView(source, R.id.add, "field 'add'");
      target.add =finder.castView(view, R.id.add, "field 'add'");
      view = finder.findRequiredView(source, R.id.money1, "field 'money1'");
      target.money1 =finder.castView(view, R.id.money1, "field 'money1'");
      view = finder.findRequiredView(source, R.id.money2, "field 'money2'");
      target.money2 =finder.castView(view, R.id.money2, "field 'money2'");
      view = finder.findRequiredView(source, R.id.lin1, "field 'lin1'");
      target.lin1 =finder.castView(view, R.id.lin1, "field 'lin1'");
    }

    @Override public void unbind(T target) {
      target.btn_yes = null;
      target.close_text = null;
      target.img = null;
      target.goodtitle = null;
      target.num = null;
      target.del = null;
      target.add = null;
      target.money1 = null;
      target.money2 = null;
      target.lin1 = null;
    }
  }
