/*
 * Connects the views of a GoodsCommentUp screen to its fields and lets go of them again: bind
 * looks up each view by id in the source and casts it into the matching field, and unbind sets the
 * same twelve fields back to null so the target no longer holds the views.
 */
package com.briritix.ui.goodsShop;

import android.view.View;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class GoodsCommentUp$$ViewBinder<T extends GoodsCommentUp> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking one of these ids makes the
   * whole bind fail with the quoted field name instead of leaving a null field; castView then
   * gives the view the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    // The view with id logosmall goes into the ImageView field logosmallimg, not into the
    // activity's String field logosmall.
    view = finder.findRequiredView(source, R.id.logosmall, "field 'logosmallimg'");
    target.logosmallimg = finder.castView(view, R.id.logosmall, "field 'logosmallimg'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'edit_content'");
    target.edit_content = finder.castView(view, R.id.edit_content, "field 'edit_content'");
    // This id comes from com.cjj.R rather than the app's own R, and the activity's click switch
    // matches the same com.cjj id.
    view = finder.findRequiredView(source, com.cjj.R.id.up, "field 'up'");
    target.up = finder.castView(view, com.cjj.R.id.up, "field 'up'");
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.star2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.star3, "field 'star3'");
    view = finder.findRequiredView(source, R.id.star4, "field 'star4'");
    target.star4 = finder.castView(view, R.id.star4, "field 'star4'");
    view = finder.findRequiredView(source, R.id.star5, "field 'star5'");
    target.star5 = finder.castView(view, R.id.star5, "field 'star5'");
    view = finder.findRequiredView(source, R.id.text_num, "field 'text_num'");
    target.text_num = finder.castView(view, R.id.text_num, "field 'text_num'");
    view = finder.findRequiredView(source, R.id.comment_text, "field 'comment_text'");
    target.comment_text = finder.castView(view, R.id.comment_text, "field 'comment_text'");
  }

  /**
   * Touches no views; it only drops the references bind stored.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.noScrollgridview = null;
    target.logosmallimg = null;
    target.edit_content = null;
    target.up = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.text_num = null;
    target.comment_text = null;
  }
}
