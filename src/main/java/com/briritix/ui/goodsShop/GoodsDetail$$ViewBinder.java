/*
 * Copies views out of the inflated GoodsDetail layout into the activity's view fields, and clears
 * them again later. bind runs one lookup-then-cast pair per field: it resolves a resource id
 * through the Finder and assigns the result to the matching field on target. unbind nulls the same
 * fields in the same order. Both methods must stay in step with the annotated fields in
 * GoodsDetail, so a field added there needs a pair in bind and a null assignment in unbind. bind
 * is meant to run once the content view exists, and unbind when the views are no longer needed.
 */
package com.briritix.ui.goodsShop;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.briritix.jkqapp.R;
import com.briritix.util.AlignTextView;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.NoScrollListview;
import com.briritix.util.RoundImageView;

/**
 * The bound T extends GoodsDetail lets this binder fill GoodsDetail or any subclass. It writes
 * only fields declared on GoodsDetail, which is why those fields are package-visible rather than
 * private.
 */
public class GoodsDetail$$ViewBinder<T extends GoodsDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity, ButterKnife.bind passes the activity itself as both target and source, so
   * every lookup searches the activity's current content view. The first absent id makes
   * findRequiredView throw with the quoted field description, and every field after it is left
   * unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused by every pair; it holds only the view just found until
    // castView assigns it to a field.
    View view;
    // Each description string names its field, so a failed lookup or cast reports exactly which
    // binding broke.
    view = finder.findRequiredView(source, R.id.goods, "field 'goods'");
    // castView takes its return type from the field being assigned. A layout view of the wrong
    // class therefore fails here, with the field's description, rather than later when the field
    // is used.
    target.goods = finder.castView(view, R.id.goods, "field 'goods'");
    view = finder.findRequiredView(source, R.id.look, "field 'look'");
    target.look = finder.castView(view, R.id.look, "field 'look'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.money1, "field 'money1'");
    target.money1 = finder.castView(view, R.id.money1, "field 'money1'");
    view = finder.findRequiredView(source, R.id.money2, "field 'money2'");
    target.money2 = finder.castView(view, R.id.money2, "field 'money2'");
    view = finder.findRequiredView(source, R.id.oldmon1, "field 'oldmon1'");
    target.oldmon1 = finder.castView(view, R.id.oldmon1, "field 'oldmon1'");
    view = finder.findRequiredView(source, R.id.oldmon2, "field 'oldmon2'");
    target.oldmon2 = finder.castView(view, R.id.oldmon2, "field 'oldmon2'");
    view = finder.findRequiredView(source, R.id.fastask, "field 'fastask'");
    target.fastask = finder.castView(view, R.id.fastask, "field 'fastask'");
    view = finder.findRequiredView(source, R.id.askexperts, "field 'askexperts'");
    target.askexperts = finder.castView(view, R.id.askexperts, "field 'askexperts'");
    view = finder.findRequiredView(source, R.id.buy, "field 'buy'");
    target.buy = finder.castView(view, R.id.buy, "field 'buy'");
    view = finder.findRequiredView(source, R.id.fav, "field 'fav'");
    target.fav = finder.castView(view, R.id.fav, "field 'fav'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
    view = finder.findRequiredView(source, R.id.goodsname, "field 'goodsname'");
    target.goodsname = finder.castView(view, R.id.goodsname, "field 'goodsname'");
    view = finder.findRequiredView(source, R.id.goodsimg, "field 'goodsimg'");
    target.goodsimg = finder.castView(view, R.id.goodsimg, "field 'goodsimg'");
    view = finder.findRequiredView(source, R.id.goods_contain_lin, "field 'goods_contain_lin'");
    target.goods_contain_lin = finder.castView(view, R.id.goods_contain_lin, "field 'goods_contain_lin'");
    view = finder.findRequiredView(source, R.id.comment_lin, "field 'comment_lin'");
    target.comment_lin = finder.castView(view, R.id.comment_lin, "field 'comment_lin'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'comment_num'");
    target.comment_num = finder.castView(view, R.id.comment_num, "field 'comment_num'");
    view = finder.findRequiredView(source, R.id.item_avata, "field 'item_avata'");
    target.item_avata = finder.castView(view, R.id.item_avata, "field 'item_avata'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // time is looked up by an id from com.cjj.R rather than the app's own R, matching the Bind
    // annotation on the field. The annotation and both calls here must name the same id.
    view = finder.findRequiredView(source, com.cjj.R.id.time, "field 'time'");
    target.time = finder.castView(view, com.cjj.R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.star, "field 'star'");
    target.star = finder.castView(view, R.id.star, "field 'star'");
    view = finder.findRequiredView(source, R.id.text_nocomment, "field 'text_nocomment'");
    target.text_nocomment = finder.castView(view, R.id.text_nocomment, "field 'text_nocomment'");
    view = finder.findRequiredView(source, R.id.has_comment, "field 'has_comment'");
    target.has_comment = finder.castView(view, R.id.has_comment, "field 'has_comment'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expand_text_view'");
    target.expand_text_view = finder.castView(view, R.id.expand_text_view, "field 'expand_text_view'");
    view = finder.findRequiredView(source, R.id.re_pics, "field 're_pics'");
    target.re_pics = finder.castView(view, R.id.re_pics, "field 're_pics'");
    view = finder.findRequiredView(source, R.id.pic_content, "field 'pic_content'");
    target.pic_content = finder.castView(view, R.id.pic_content, "field 'pic_content'");
    view = finder.findRequiredView(source, R.id.text_reply, "field 'text_reply'");
    target.text_reply = finder.castView(view, R.id.text_reply, "field 'text_reply'");
    view = finder.findRequiredView(source, R.id.moregoods, "field 'moregoods'");
    target.moregoods = finder.castView(view, R.id.moregoods, "field 'moregoods'");
    view = finder.findRequiredView(source, R.id.nocomment, "field 'nocomment'");
    target.nocomment = finder.castView(view, R.id.nocomment, "field 'nocomment'");
    view = finder.findRequiredView(source, R.id.nocomment_text, "field 'nocomment_text'");
    target.nocomment_text = finder.castView(view, R.id.nocomment_text, "field 'nocomment_text'");
    view = finder.findRequiredView(source, R.id.re_click, "field 're_click'");
    target.re_click = finder.castView(view, R.id.re_click, "field 're_click'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding references to the views; any
   * field read after unbinding is null.
   */
  @Override public void unbind(T target) {
    target.goods = null;
    target.look = null;
    target.leftbt = null;
    target.money1 = null;
    target.money2 = null;
    target.oldmon1 = null;
    target.oldmon2 = null;
    target.fastask = null;
    target.askexperts = null;
    target.buy = null;
    target.fav = null;
    target.webview = null;
    target.myProgressBar = null;
    target.goodsname = null;
    target.goodsimg = null;
    target.goods_contain_lin = null;
    target.comment_lin = null;
    target.comment_num = null;
    target.item_avata = null;
    target.name = null;
    target.time = null;
    target.star = null;
    target.text_nocomment = null;
    target.has_comment = null;
    target.expand_text_view = null;
    target.re_pics = null;
    target.pic_content = null;
    target.text_reply = null;
    target.moregoods = null;
    target.nocomment = null;
    target.nocomment_text = null;
    target.re_click = null;
  }
}
