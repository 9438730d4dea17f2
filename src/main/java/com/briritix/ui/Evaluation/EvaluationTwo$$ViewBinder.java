/*
 * Connects the view fields of an EvaluationTwo screen to the views in its layout, and releases
 * them later. bind looks up each of the sixteen ids in the given source through the Finder and
 * assigns the cast view to the matching field. unbind sets the same sixteen fields back to null.
 * EvaluationTwo calls bind right after setContentView, and the two methods must cover the same set
 * of fields.
 */
package com.briritix.ui.Evaluation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollListview;

public class EvaluationTwo$$ViewBinder<T extends EvaluationTwo> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source and fails with the quoted
   * description if it is absent, so a layout that lacks any of these ids stops binding at that
   * field. castView then converts the view to the field's declared type, so a field type that
   * disagrees with the layout element also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.starteva, "field 'starteva'");
    target.starteva = finder.castView(view, R.id.starteva, "field 'starteva'");
    view = finder.findRequiredView(source, R.id.lintwostep, "field 'lintwostep'");
    target.lintwostep = finder.castView(view, R.id.lintwostep, "field 'lintwostep'");
    view = finder.findRequiredView(source, R.id.group1, "field 'group1'");
    target.group1 = finder.castView(view, R.id.group1, "field 'group1'");
    view = finder.findRequiredView(source, R.id.group2, "field 'group2'");
    target.group2 = finder.castView(view, R.id.group2, "field 'group2'");
    view = finder.findRequiredView(source, R.id.group3, "field 'group3'");
    target.group3 = finder.castView(view, R.id.group3, "field 'group3'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.weight, "field 'weight'");
    view = finder.findRequiredView(source, R.id.oldweight, "field 'oldweight'");
    target.oldweight = finder.castView(view, R.id.oldweight, "field 'oldweight'");
    view = finder.findRequiredView(source, R.id.linthreestep, "field 'linthreestep'");
    target.linthreestep = finder.castView(view, R.id.linthreestep, "field 'linthreestep'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.scrollListview1, "field 'scrollListview1'");
    target.scrollListview1 = finder.castView(view, R.id.scrollListview1, "field 'scrollListview1'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.scrollListview2, "field 'scrollListview2'");
    target.scrollListview2 = finder.castView(view, R.id.scrollListview2, "field 'scrollListview2'");
    view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.title2, "field 'title2'");
    view = finder.findRequiredView(source, R.id.linfourstep, "field 'linfourstep'");
    target.linfourstep = finder.castView(view, R.id.linfourstep, "field 'linfourstep'");
    view = finder.findRequiredView(source, R.id.group4, "field 'group4'");
    target.group4 = finder.castView(view, R.id.group4, "field 'group4'");
  }

  /**
   * Clears every field that bind assigned, so the target keeps no references to the views. After
   * this call, any code in EvaluationTwo that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.starteva = null;
    target.lintwostep = null;
    target.group1 = null;
    target.group2 = null;
    target.group3 = null;
    target.weight = null;
    target.oldweight = null;
    target.linthreestep = null;
    target.scroll = null;
    target.scrollListview1 = null;
    target.line2 = null;
    target.scrollListview2 = null;
    target.title2 = null;
    target.linfourstep = null;
    target.group4 = null;
  }
}
