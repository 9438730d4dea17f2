/*
 * Binds the five views that RegisterActivityNew marks with @Bind to its fields, and clears them
 * again. bind looks up each id in source through the Finder, casts the view to the field's type
 * and assigns it. unbind nulls the same five fields.
 */
package com.briritix.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;

public class RegisterActivityNew$$ViewBinder<T extends RegisterActivityNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from source; the quoted text names the field
        // in that error.
        view = (View) finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'");
        target.pwdEdit = finder.castView(view, R.id.pwd_edit, "field 'pwdEdit'");
        view = (View) finder.findRequiredView(source, R.id.seePassword, "field 'seePassword'");
        target.seePassword = finder.castView(view, R.id.seePassword, "field 'seePassword'");
        view = (View) finder.findRequiredView(source, R.id.canSeePassword, "field 'canSeePassword'");
        target.canSeePassword = finder.castView(view, R.id.canSeePassword, "field 'canSeePassword'");
        view = (View) finder.findRequiredView(source, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
        target.confirmPwdBtn = finder.castView(view, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
        view = (View) finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
        target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field bound above drops the activity's references to its views.
        target.pwdEdit = null;
        target.seePassword = null;
        target.canSeePassword = null;
        target.confirmPwdBtn = null;
        target.leftbt = null;
    }
}
