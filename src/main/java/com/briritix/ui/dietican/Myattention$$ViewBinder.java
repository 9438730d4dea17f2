/*
 * Looks up the three views a Myattention screen uses by resource id, casts each one to its field's
 * type and stores it on the target, and clears those same fields again in unbind.
 */
package com.briritix.ui.dietican;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class Myattention$$ViewBinder<T extends Myattention> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted text only names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.my_attention_listview, "field 'myAttentionListview'");
    target.myAttentionListview = finder.castView(view, R.id.my_attention_listview, "field 'myAttentionListview'");
    view = finder.findRequiredView(source, R.id.tx_attention_setting, "field 'tx_attention_setting'");
    target.tx_attention_setting = finder.castView(view, R.id.tx_attention_setting, "field 'tx_attention_setting'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields in unbind means the target no longer holds these views once unbinding is
    // done.
    target.leftbt = null;
    target.myAttentionListview = null;
    target.tx_attention_setting = null;
  }
}
