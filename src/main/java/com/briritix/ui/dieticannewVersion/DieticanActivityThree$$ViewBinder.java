/*
 * Looks up each view that the activity's bound fields need in the given source and stores it on
 * the target, cast to the field's type; unbind later clears the same fields. bind handles the
 * fields in one fixed sequence, pairing findRequiredView with castView, so a view missing from the
 * layout makes ButterKnife throw before the remaining fields are set. The activity calls
 * ButterKnife.bind(this) right after setContentView, so every field below is set before the
 * activity's own setup code runs.
 */
package com.briritix.ui.dieticannewVersion;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.ui.test.ImageCycleView;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.NoScrollListview;
import com.briritix.util.TasksCompletedHomeView;

/**
 * The type parameter lets this binder fill any DieticanActivityThree subclass. It writes the
 * fields directly, so they must stay visible to this class, which lives in the same package.
 */
public class DieticanActivityThree$$ViewBinder<T extends com.briritix.ui.dieticannewVersion.DieticanActivityThree> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text passed with each lookup names the field. It is used only to build the error
   * message when the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. Each pair of lines must use the same id in both
    // calls so that an error message names the right view.
    view = finder.findRequiredView(source, R.id.scan_dietican, "field 'scan_dietican'");
    target.scan_dietican = finder.castView(view, R.id.scan_dietican, "field 'scan_dietican'");
    view = finder.findRequiredView(source, R.id.fastask, "field 'fastask'");
    target.fastask = finder.castView(view, R.id.fastask, "field 'fastask'");
    view = finder.findRequiredView(source, R.id.askexperts, "field 'askexperts'");
    target.askexperts = finder.castView(view, R.id.askexperts, "field 'askexperts'");
    view = finder.findRequiredView(source, R.id.re_title, "field 're_title'");
    target.re_title = finder.castView(view, R.id.re_title, "field 're_title'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.more_ask, "field 'more_ask'");
    target.more_ask = finder.castView(view, R.id.more_ask, "field 'more_ask'");
    view = finder.findRequiredView(source, R.id.startevaluation, "field 'startevaluation'");
    target.startevaluation = finder.castView(view, R.id.startevaluation, "field 'startevaluation'");
    view = finder.findRequiredView(source, R.id.week_time, "field 'week_time'");
    target.week_time = finder.castView(view, R.id.week_time, "field 'week_time'");
    view = finder.findRequiredView(source, R.id.ad_view, "field 'ad_view'");
    target.ad_view = finder.castView(view, R.id.ad_view, "field 'ad_view'");
    // This id, and the one for time, come from the com.cjj library's resource class rather than
    // the app's R. The inflated layout must therefore contain views with those library ids, or the
    // lookup throws.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.foods, "field 'foods'");
    target.foods = finder.castView(view, R.id.foods, "field 'foods'");
    view = finder.findRequiredView(source, R.id.more_foodstype, "field 'more_foodstype'");
    target.more_foodstype = finder.castView(view, R.id.more_foodstype, "field 'more_foodstype'");
    view = finder.findRequiredView(source, R.id.addinfo, "field 'addinfo'");
    target.addinfo = finder.castView(view, R.id.addinfo, "field 'addinfo'");
    view = finder.findRequiredView(source, R.id.addinfotext, "field 'addinfotext'");
    target.addinfotext = finder.castView(view, R.id.addinfotext, "field 'addinfotext'");
    view = finder.findRequiredView(source, R.id.report_look, "field 'report_look'");
    target.report_look = finder.castView(view, R.id.report_look, "field 'report_look'");
    view = finder.findRequiredView(source, R.id.lookreport, "field 'lookreport'");
    target.lookreport = finder.castView(view, R.id.lookreport, "field 'lookreport'");
    // Here the field name differs from the id: the view with id tasks_view lands in mTasksView,
    // which the activity's progress runnable draws into.
    view = finder.findRequiredView(source, R.id.tasks_view, "field 'mTasksView'");
    target.mTasksView = finder.castView(view, R.id.tasks_view, "field 'mTasksView'");
    view = finder.findRequiredView(source, R.id.have_report, "field 'have_report'");
    target.have_report = finder.castView(view, R.id.have_report, "field 'have_report'");
    view = finder.findRequiredView(source, R.id.look_report, "field 'look_report'");
    target.look_report = finder.castView(view, R.id.look_report, "field 'look_report'");
    view = finder.findRequiredView(source, R.id.report_des, "field 'report_des'");
    target.report_des = finder.castView(view, R.id.report_des, "field 'report_des'");
    view = finder.findRequiredView(source, com.cjj.R.id.time, "field 'time'");
    target.time = finder.castView(view, com.cjj.R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.classlist, "field 'classlist'");
    target.classlist = finder.castView(view, R.id.classlist, "field 'classlist'");
    view = finder.findRequiredView(source, R.id.answer, "field 'answer'");
    target.answer = finder.castView(view, R.id.answer, "field 'answer'");
    view = finder.findRequiredView(source, R.id.more_answer, "field 'more_answer'");
    target.more_answer = finder.castView(view, R.id.more_answer, "field 'more_answer'");
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer holds its views.
   * Any later call on one of these fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.scan_dietican = null;
    target.fastask = null;
    target.askexperts = null;
    target.re_title = null;
    target.scrollview = null;
    target.more_ask = null;
    target.startevaluation = null;
    target.week_time = null;
    target.ad_view = null;
    target.title = null;
    target.foods = null;
    target.more_foodstype = null;
    target.addinfo = null;
    target.addinfotext = null;
    target.report_look = null;
    target.lookreport = null;
    target.mTasksView = null;
    target.have_report = null;
    target.look_report = null;
    target.report_des = null;
    target.time = null;
    target.classlist = null;
    target.answer = null;
    target.more_answer = null;
    target.image1 = null;
    target.image2 = null;
  }
}
