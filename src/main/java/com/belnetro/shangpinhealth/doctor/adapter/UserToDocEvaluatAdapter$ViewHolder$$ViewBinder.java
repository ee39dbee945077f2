/*
 * Looks up each of the five row views of an evaluation item by resource id and stores it in the
 * matching UserToDocEvaluatAdapter.ViewHolder field. unbind later clears those fields.
 * ButterKnife.bind, called in the ViewHolder constructor, reaches this class by its name.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class UserToDocEvaluatAdapter$ViewHolder$$ViewBinder<T extends UserToDocEvaluatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required. If a view id is missing from the source, binding stops with an
   * error, and the quoted string names the field in that error. castView then converts the view to
   * the field's declared TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The et_hospitalName id fills tvActualName, so in each row the view with that id shows the
    // bean's actual name.
    view = finder.findRequiredView(source, R.id.et_hospitalName, "field 'tvActualName'");
    target.tvActualName = finder.castView(view, R.id.et_hospitalName, "field 'tvActualName'");
    view = finder.findRequiredView(source, R.id.tv_totalOpinion, "field 'tvTotalOpinion'");
    target.tvTotalOpinion = finder.castView(view, R.id.tv_totalOpinion, "field 'tvTotalOpinion'");
    view = finder.findRequiredView(source, R.id.tv_item, "field 'tvItem'");
    target.tvItem = finder.castView(view, R.id.tv_item, "field 'tvItem'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_evaluatedDatetime, "field 'tvEvaluatedDatetime'");
    target.tvEvaluatedDatetime = finder.castView(view, R.id.tv_evaluatedDatetime, "field 'tvEvaluatedDatetime'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views. bind must run
   * again before these fields are used.
   */
  @Override public void unbind(T target) {
    target.tvActualName = null;
    target.tvTotalOpinion = null;
    target.tvItem = null;
    target.tvContent = null;
    target.tvEvaluatedDatetime = null;
  }
}
