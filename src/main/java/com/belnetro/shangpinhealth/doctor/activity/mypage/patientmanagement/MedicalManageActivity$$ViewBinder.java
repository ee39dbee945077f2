/*
 * Binds MedicalManageActivity's list view and add-record button from a layout source into the
 * activity's fields, and clears them again on unbind. Both views are required, so a missing ID
 * fails at bind time instead of leaving a null field.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class MedicalManageActivity$$ViewBinder<T extends MedicalManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.btn_addRecord, "field 'btnAddRecord' and method 'onClick'");
    target.btnAddRecord = finder.castView(view, R.id.btn_addRecord, "field 'btnAddRecord'");
    // A tap on the button calls the activity's onClick, and the debouncing listener filters out
    // repeated taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.btnAddRecord = null;
  }
}
