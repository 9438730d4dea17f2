/*
 * Connects each annotated view field of DieticanInfoAndRecord to its view in the inflated layout,
 * and later drops those references. bind looks up every id through the ButterKnife Finder, casts
 * the view to the field's type and assigns it; unbind sets the same fields back to null. bind has
 * to run before the activity touches any of these fields, which is why the activity calls
 * ButterKnife.bind right after setContentView. Each assignment here matches one @Bind annotation
 * in the activity, including its id and field type, so the two lists must change together.
 */
package com.briritix.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollListview;

public class DieticanInfoAndRecord$$ViewBinder<T extends  DieticanInfoAndRecord> implements ButterKnife.ViewBinder<T> {
    /**
     * Called by ButterKnife with the activity as target and source. Each pair of calls first finds
     * the view by id, then casts it. The quoted description is only used in the exception the
     * Finder throws when a view is missing or has the wrong type, so a layout without one of these
     * ids fails here rather than later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The single local is reused for every lookup; its value only matters between one find and
        // the cast that follows.
        View view;
        view = (View) finder.findRequiredView(source, R.id.sel_info, "field 'sel_info'");
        target.sel_info = (TextView) finder.castView(view, R.id.sel_info, "field 'sel_info'");
        view = (View) finder.findRequiredView(source, R.id.sel_record, "field 'sel_record'");
        target.sel_record = (TextView) finder.castView(view, R.id.sel_record, "field 'sel_record'");
        // The id comes from the com.cjj library's R class rather than the app's, matching the
        // activity's @Bind(com.cjj.R.id.info); line1 below is bound the same way.
        view = (View) finder.findRequiredView(source, com.cjj.R.id.info, "field 'info'");
        target.info = (ScrollView) finder.castView(view, com.cjj.R.id.info, "field 'info'");
        view = (View) finder.findRequiredView(source, R.id.sex_re, "field 'sex_re'");
        target.sex_re = (RelativeLayout) finder.castView(view, R.id.sex_re, "field 'sex_re'");
        view = (View) finder.findRequiredView(source, R.id.sex_text, "field 'sex_text'");
        target.sex_text = (TextView) finder.castView(view, R.id.sex_text, "field 'sex_text'");
        view = (View) finder.findRequiredView(source, R.id.bir_re, "field 'bir_re'");
        target.bir_re = (RelativeLayout) finder.castView(view, R.id.bir_re, "field 'bir_re'");
        view = (View) finder.findRequiredView(source, R.id.bir_text, "field 'bir_text'");
        target.bir_text = (TextView) finder.castView(view, R.id.bir_text, "field 'bir_text'");
        view = (View) finder.findRequiredView(source, R.id.sel_weight, "field 'sel_weight'");
        target.sel_weight = (RelativeLayout) finder.castView(view, R.id.sel_weight, "field 'sel_weight'");
        view = (View) finder.findRequiredView(source, R.id.sel_height, "field 'sel_height'");
        target.sel_height = (RelativeLayout) finder.castView(view, R.id.sel_height, "field 'sel_height'");
        view = (View) finder.findRequiredView(source, R.id.height, "field 'height'");
        target.height = (TextView) finder.castView(view, R.id.height, "field 'height'");
        view = (View) finder.findRequiredView(source, R.id.weight, "field 'weight'");
        target.weight = (TextView) finder.castView(view, R.id.weight, "field 'weight'");
        view = (View) finder.findRequiredView(source, R.id.pc_bmi_result, "field 'pc_bmi_result'");
        target.pc_bmi_result = (TextView) finder.castView(view, R.id.pc_bmi_result, "field 'pc_bmi_result'");
        view = (View) finder.findRequiredView(source, R.id.pc_bmi_result_value, "field 'pc_bmi_result_value'");
        target.pc_bmi_result_value = (TextView) finder.castView(view, R.id.pc_bmi_result_value, "field 'pc_bmi_result_value'");
        view = (View) finder.findRequiredView(source, R.id.dietican_re, "field 'dietican_re'");
        target.dietican_re = (RelativeLayout) finder.castView(view, R.id.dietican_re, "field 'dietican_re'");
        view = (View) finder.findRequiredView(source, R.id.dietican_text, "field 'dietican_text'");
        target.dietican_text = (TextView) finder.castView(view, R.id.dietican_text, "field 'dietican_text'");
        view = (View) finder.findRequiredView(source, R.id.cancer_re, "field 'cancer_re'");
        target.cancer_re = (RelativeLayout) finder.castView(view, R.id.cancer_re, "field 'cancer_re'");
        view = (View) finder.findRequiredView(source, R.id.cancer_text, "field 'cancer_text'");
        target.cancer_text = (TextView) finder.castView(view, R.id.cancer_text, "field 'cancer_text'");
        view = (View) finder.findRequiredView(source, R.id.now_re, "field 'now_re'");
        target.now_re = (RelativeLayout) finder.castView(view, R.id.now_re, "field 'now_re'");
        view = (View) finder.findRequiredView(source, R.id.now_text, "field 'now_text'");
        target.now_text = (TextView) finder.castView(view, R.id.now_text, "field 'now_text'");
        view = (View) finder.findRequiredView(source, com.cjj.R.id.line1, "field 'line1'");
        target.line1 = (TextView) finder.castView(view, com.cjj.R.id.line1, "field 'line1'");
        view = (View) finder.findRequiredView(source, R.id.accept_re, "field 'accept_re'");
        target.accept_re = (RelativeLayout) finder.castView(view, R.id.accept_re, "field 'accept_re'");
        view = (View) finder.findRequiredView(source, R.id.accept_text, "field 'accept_text'");
        target.accept_text = (TextView) finder.castView(view, R.id.accept_text, "field 'accept_text'");
        view = (View) finder.findRequiredView(source, R.id.main_re, "field 'main_re'");
        target.main_re = (RelativeLayout) finder.castView(view, R.id.main_re, "field 'main_re'");
        view = (View) finder.findRequiredView(source, R.id.main_text, "field 'main_text'");
        target.main_text = (TextView) finder.castView(view, R.id.main_text, "field 'main_text'");
        // evaluat is cast to the app's NoScrollListview, so the layout element with this id must
        // be that class or a subclass, or castView throws.
        view = (View) finder.findRequiredView(source, R.id.evaluat, "field 'evaluat'");
        target.evaluat = (NoScrollListview) finder.castView(view, R.id.evaluat, "field 'evaluat'");
        view = (View) finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
        target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
        // The view id is refresh while the field is materialRefreshLayout, so the description
        // names the field and not the id.
        view = (View) finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
        target.materialRefreshLayout = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");

    }

    /**
     * Clears the fields that bind set, in the same order, so the activity no longer holds
     * references to its views; the views themselves are not changed.
     */
    @Override
    public void unbind(T target) {
        target.sel_info = null;
        target.sel_record = null;
        target.info = null;
        target.sex_re = null;
        target.sex_text = null;
        target.bir_re = null;
        target.bir_text = null;
        target.sel_weight = null;
        target.sel_height = null;
        target.height = null;
        target.weight = null;
        target.pc_bmi_result = null;
        target.pc_bmi_result_value = null;
        target.dietican_re = null;
        target.dietican_text = null;
        target.cancer_re = null;
        target.cancer_text = null;
        target.now_re = null;
        target.now_text = null;
        target.line1 = null;
        target.accept_re = null;
        target.accept_text = null;
        target.main_re = null;
        target.main_text = null;
        target.evaluat = null;
        target.leftbt = null;
        target.listview = null;
        target.materialRefreshLayout = null;
    }
}
