/*
 * Butter Knife binder that fills ProfileSettingActivity's advance and notice_setting fields from
 * their view ids and sets both back to null on unbind. findRequiredView is used, so binding fails
 * if either id is missing from the layout passed as source.
 */
package com.briritix.ui.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class ProfileSettingActivity$$ViewBinder<T extends ProfileSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advance, "field 'advance'");
    target.advance = finder.castView(view, R.id.advance, "field 'advance'");
    view = finder.findRequiredView(source, R.id.notice_setting, "field 'notice_setting'");
    target.notice_setting = finder.castView(view, R.id.notice_setting, "field 'notice_setting'");
  }

  @Override public void unbind(T target) {
    target.advance = null;
    target.notice_setting = null;
  }
}
