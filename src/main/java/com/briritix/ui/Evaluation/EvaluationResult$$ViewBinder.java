/*
 * Wires the 23 view fields of EvaluationResult to views in its layout, and clears them again.
 * ButterKnife.bind(this) in the activity's onCreate reaches bind. For each field, bind looks up
 * the view by resource id, casts it to the field's declared type and assigns it. unbind reverses
 * this by nulling the same 23 fields in the same order. bind must run after setContentView,
 * because every lookup goes through the activity's current content view.
 */
package com.briritix.ui.Evaluation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollListview;
import com.briritix.util.RoundImageView;
import com.briritix.util.TasksCompletedView;
import com.briritix.util.TasksCompletedViewsmall;

/**
 * The type parameter lets one binder serve EvaluationResult or any subclass, because every field
 * it writes is declared there with package access and this class shares that package.
 */
public class EvaluationResult$$ViewBinder<T extends EvaluationResult> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is absent from the layout, so
   * binding stops at the first missing entry. castView casts the view to the type of the field it
   * is assigned to and fails the same way on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.goods, "field 'goods'");
    target.goods = finder.castView(view, R.id.goods, "field 'goods'");
    view = finder.findRequiredView(source, R.id.moregoods, "field 'moregoods'");
    target.moregoods = finder.castView(view, R.id.moregoods, "field 'moregoods'");
    // The field is named rulelistl while the id is rulelist. The description quotes the field
    // name, so an error points to the Java field rather than the id.
    view = finder.findRequiredView(source, R.id.rulelist, "field 'rulelistl'");
    target.rulelistl = finder.castView(view, R.id.rulelist, "field 'rulelistl'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The two progress gauges have different view types, TasksCompletedView and
    // TasksCompletedViewsmall. castView takes each target type from the field being assigned, so
    // no explicit cast is written.
    view = finder.findRequiredView(source, R.id.tasks_view, "field 'mTasksView'");
    target.mTasksView = finder.castView(view, R.id.tasks_view, "field 'mTasksView'");
    view = finder.findRequiredView(source, R.id.tasks_view1, "field 'mTasksView1'");
    target.mTasksView1 = finder.castView(view, R.id.tasks_view1, "field 'mTasksView1'");
    view = finder.findRequiredView(source, R.id.commentDesc, "field 'commentDesc'");
    target.commentDesc = finder.castView(view, R.id.commentDesc, "field 'commentDesc'");
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = finder.castView(view, R.id.note, "field 'note'");
    view = finder.findRequiredView(source, R.id.avata, "field 'avata'");
    target.avata = finder.castView(view, R.id.avata, "field 'avata'");
    view = finder.findRequiredView(source, R.id.avata1, "field 'avata1'");
    target.avata1 = finder.castView(view, R.id.avata1, "field 'avata1'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
    target.name1 = finder.castView(view, R.id.name1, "field 'name1'");
    view = finder.findRequiredView(source, R.id.jobtitle, "field 'jobtitle'");
    target.jobtitle = finder.castView(view, R.id.jobtitle, "field 'jobtitle'");
    view = finder.findRequiredView(source, R.id.jobtitle1, "field 'jobtitle1'");
    target.jobtitle1 = finder.castView(view, R.id.jobtitle1, "field 'jobtitle1'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.re_click, "field 're_click'");
    target.re_click = finder.castView(view, R.id.re_click, "field 're_click'");
    view = finder.findRequiredView(source, R.id.re_click1, "field 're_click1'");
    target.re_click1 = finder.castView(view, R.id.re_click1, "field 're_click1'");
    view = finder.findRequiredView(source, R.id.icon1, "field 'icon1'");
    target.icon1 = finder.castView(view, R.id.icon1, "field 'icon1'");
    view = finder.findRequiredView(source, R.id.readwhat, "field 'readwhat'");
    target.readwhat = finder.castView(view, R.id.readwhat, "field 'readwhat'");
    view = finder.findRequiredView(source, R.id.inver, "field 'inver'");
    target.inver = finder.castView(view, R.id.inver, "field 'inver'");
    view = finder.findRequiredView(source, R.id.invergoods, "field 'invergoods'");
    target.invergoods = finder.castView(view, R.id.invergoods, "field 'invergoods'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Drops every reference taken in bind so the views can be released with the activity. After this
   * runs, any code that reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.goods = null;
    target.moregoods = null;
    target.rulelistl = null;
    target.listview = null;
    target.mTasksView = null;
    target.mTasksView1 = null;
    target.commentDesc = null;
    target.note = null;
    target.avata = null;
    target.avata1 = null;
    target.name = null;
    target.name1 = null;
    target.jobtitle = null;
    target.jobtitle1 = null;
    target.tips = null;
    target.re_click = null;
    target.re_click1 = null;
    target.icon1 = null;
    target.readwhat = null;
    target.inver = null;
    target.invergoods = null;
    target.scrollview = null;
  }
}
