/*
 * Connects HealthInfoPushActivity's five view fields to its layout and sends taps on the
 * push-target row and the save button to the activity's onClick. Each view is looked up as
 * required by id and cast to its field's type. The two tappable views get debouncing listeners
 * that pass the clicked view on, and unbind clears the five fields while leaving those listeners
 * in place.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class HealthInfoPushActivity$$ViewBinder<T extends HealthInfoPushActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an exception naming the field, so
    // activity_health_info_push must contain all five.
    view = finder.findRequiredView(source, R.id.tv_pushObject, "field 'tvPushObject'");
    target.tvPushObject = finder.castView(view, R.id.tv_pushObject, "field 'tvPushObject'");
    view = finder.findRequiredView(source, R.id.rl_pushObject, "field 'rlPushObject' and method 'onClick'");
    target.rlPushObject = finder.castView(view, R.id.rl_pushObject, "field 'rlPushObject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_infoContent, "field 'etInfoContent'");
    target.etInfoContent = finder.castView(view, R.id.et_infoContent, "field 'etInfoContent'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvPushObject = null;
    target.rlPushObject = null;
    target.etTitle = null;
    target.etInfoContent = null;
    target.btnSave = null;
  }
}
