/*
 * Binds the views of a PersonalInfoActivity by looking each one up by resource id and storing it
 * in the matching field, and clears those fields again on unbind.
 */
package com.briritix.ui.dietican;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.ui.view.MyPersonInfoListView;

/**
 * 个人信息填写
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity>
		implements ButterKnife.ViewBinder<T> {


	/**
	 * Each view is found with findRequiredView, which fails with the quoted field description if
	 * source has no view with that id. The result is then cast to the field's declared type. All
	 * eight fields must be set before the activity uses them, which is why onCreate calls
	 * ButterKnife.bind straight after setContentView.
	 */
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.tx_ok = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_ok, "field 'tx_ok'"), R.id.tx_ok, "field 'tx_ok'");
		target.txName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tx_name, "field 'txName'"), R.id.tx_name, "field 'txName'");
		target.txSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_sex, "field 'txSex'"), R.id.tx_sex, "field 'txSex'");
		target.btnHealthDiy = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_health_diy, "field 'btnHealthDiy'"), R.id.btn_health_diy, "field 'btnHealthDiy'");
		target.leftbt = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'"), R.id.leftbt, "field 'leftbt'");
		target.diyInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.diy_info, "field 'diyInfo'"), R.id.diy_info, "field 'diyInfo'");
		target.editImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.edit_img, "field 'editImg'"), R.id.edit_img, "field 'editImg'");
		target.myTagList = (MyPersonInfoListView) finder.castView((View) finder.findRequiredView(source, R.id.my_tag_list, "field 'myTagList'"), R.id.my_tag_list, "field 'myTagList'");
	}


	/**
	 * Nulls the same eight fields that bind fills, so the activity no longer holds its views; a
	 * field added to bind needs a matching line here.
	 */
	public void unbind(T target) {
		target.tx_ok = null;
		target.txName = null;
		target.txSex = null;
		target.btnHealthDiy = null;
		target.leftbt = null;
		target.diyInfo = null;
		target.editImg = null;
		target.myTagList = null;
	}
}
