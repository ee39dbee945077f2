/*
 * Binds the detail screen's three text views into the activity's fields and clears them on unbind.
 * Each view is required, so a layout lacking one of the IDs fails at bind time.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class MedicalRecordDetailActivity$$ViewBinder<T extends MedicalRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_diseaseType, "field 'tvDiseaseType'");
    target.tvDiseaseType = finder.castView(view, R.id.tv_diseaseType, "field 'tvDiseaseType'");
    view = finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'");
    target.tvCreatedAt = finder.castView(view, R.id.tv_createdAt, "field 'tvCreatedAt'");
    view = finder.findRequiredView(source, R.id.tv_diseaseDetail, "field 'tvDiseaseDetail'");
    target.tvDiseaseDetail = finder.castView(view, R.id.tv_diseaseDetail, "field 'tvDiseaseDetail'");
  }

  /**
   * After unbind these fields are null, so the activity must not use them again.
   */
  @Override public void unbind(T target) {
    target.tvDiseaseType = null;
    target.tvCreatedAt = null;
    target.tvDiseaseDetail = null;
  }
}
