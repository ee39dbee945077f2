/*
 * Connects AddMedicalRecrodActivity's package-visible view fields to its inflated layout and sends
 * taps to its single onClick method. bind looks up each required view by id in source, casts it to
 * the field's declared type and stores it on target. The three tappable views are the type row,
 * the time row and the save button; each gets a debouncing listener that passes the clicked view
 * to target.onClick, which switches on its id. unbind only clears the eight fields, so it runs
 * after bind and leaves the listeners on the views.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.ScrollGridView;

public class AddMedicalRecrodActivity$$ViewBinder<T extends AddMedicalRecrodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception quoting the description string when the id is
    // missing from the layout, so every id used here must exist in activity_add_medical_recrod.
    view = finder.findRequiredView(source, R.id.tv_medicalType, "field 'tvMedicalType'");
    target.tvMedicalType = finder.castView(view, R.id.tv_medicalType, "field 'tvMedicalType'");
    view = finder.findRequiredView(source, R.id.rl_medicalType, "field 'rlMedicalType' and method 'onClick'");
    target.rlMedicalType = finder.castView(view, R.id.rl_medicalType, "field 'rlMedicalType'");
    // DebouncingOnClickListener drops a tap that arrives before the previous tap's dispatch has
    // finished, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_medicalTime, "field 'tvMedicalTime'");
    target.tvMedicalTime = finder.castView(view, R.id.tv_medicalTime, "field 'tvMedicalTime'");
    view = finder.findRequiredView(source, R.id.rl_medicalTime, "field 'rlMedicalTime' and method 'onClick'");
    target.rlMedicalTime = finder.castView(view, R.id.rl_medicalTime, "field 'rlMedicalTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_examContent, "field 'etExamContent'");
    target.etExamContent = finder.castView(view, R.id.et_examContent, "field 'etExamContent'");
    view = finder.findRequiredView(source, R.id.et_examResult, "field 'etExamResult'");
    target.etExamResult = finder.castView(view, R.id.et_examResult, "field 'etExamResult'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMedicalType = null;
    target.rlMedicalType = null;
    target.tvMedicalTime = null;
    target.rlMedicalTime = null;
    target.etExamContent = null;
    target.etExamResult = null;
    target.gridView = null;
    target.btnSave = null;
  }
}
