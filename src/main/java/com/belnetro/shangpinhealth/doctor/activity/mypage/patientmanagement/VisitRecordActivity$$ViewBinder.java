/*
 * Binds the two views of the visit record screen: it looks up the list and the add-record button
 * by their IDs in the given source, fails if either is missing, and stores them on the activity's
 * fields.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class VisitRecordActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement.VisitRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.btn_addRecord, "field 'btnAddRecord'");
    target.btnAddRecord = finder.castView(view, R.id.btn_addRecord, "field 'btnAddRecord'");
  }

  /**
   * Clears both view fields so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.btnAddRecord = null;
  }
}
