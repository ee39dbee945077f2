/*
 * ButterKnife binder that fills the four TextView fields of TcDetailActivity from the views with
 * matching ids; unbind nulls the same four fields.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class TcDetailActivity$$ViewBinder<T extends TcDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail
    // instead of leaving a field null, with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.tv_serviceSetName, "field 'tvServiceSetName'");
    target.tvServiceSetName = finder.castView(view, R.id.tv_serviceSetName, "field 'tvServiceSetName'");
    view = finder.findRequiredView(source, R.id.tv_beginDate, "field 'tvBeginDate'");
    target.tvBeginDate = finder.castView(view, R.id.tv_beginDate, "field 'tvBeginDate'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
    target.tvPhoto = finder.castView(view, R.id.tv_photo, "field 'tvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo'");
    target.tvVideo = finder.castView(view, R.id.tv_video, "field 'tvVideo'");
  }

  @Override public void unbind(T target) {
    target.tvServiceSetName = null;
    target.tvBeginDate = null;
    target.tvPhoto = null;
    target.tvVideo = null;
  }
}
