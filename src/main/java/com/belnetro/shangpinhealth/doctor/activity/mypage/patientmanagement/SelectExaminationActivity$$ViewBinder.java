/*
 * ButterKnife binder that finds the required btn_save view in the source and casts it into the
 * target's btnPhone field; unbind sets that field back to null.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class SelectExaminationActivity$$ViewBinder<T extends SelectExaminationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnPhone'");
    target.btnPhone = finder.castView(view, R.id.btn_save, "field 'btnPhone'");
  }

  @Override public void unbind(T target) {
    target.btnPhone = null;
  }
}
