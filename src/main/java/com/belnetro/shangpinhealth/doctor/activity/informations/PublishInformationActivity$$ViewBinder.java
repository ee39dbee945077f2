/*
 * Connects PublishInformationActivity's @Bind fields to views: bind looks up each id in the source
 * and casts the view into its field, and unbind clears the same five fields.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class PublishInformationActivity$$ViewBinder<T extends PublishInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = (EditText) finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.noScrollgridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_lanmu, "field 'tvLanmu'");
    target.tvLanmu = (TextView) finder.castView(view, R.id.tv_lanmu, "field 'tvLanmu'");
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'llChoose'");
    target.llChoose = (LinearLayout) finder.castView(view, R.id.ll_choose, "field 'llChoose'");
  }

  @Override
  public void unbind(T target) {
    target.etTitle = null;
    target.etContent = null;
    target.gridView = null;
    target.tvLanmu = null;
    target.llChoose = null;
  }
}
