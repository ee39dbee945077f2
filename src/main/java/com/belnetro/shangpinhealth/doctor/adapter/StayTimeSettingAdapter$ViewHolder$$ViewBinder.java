/*
 * Looks up the date label and three check boxes of a weekday row by id, casts each one and stores
 * it in the holder's fields. Each lookup is required, so a layout without one of these ids fails
 * inside bind, with the quoted field name in the message.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class StayTimeSettingAdapter$ViewHolder$$ViewBinder<T extends StayTimeSettingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_week, "field 'dateWeek'");
    target.dateWeek = finder.<TextView>castView(view, R.id.date_week, "field 'dateWeek'");
    view = finder.findRequiredView(source, R.id.cb_1, "field 'cb1'");
    target.cb1 = finder.<CheckBox>castView(view, R.id.cb_1, "field 'cb1'");
    view = finder.findRequiredView(source, R.id.cb_2, "field 'cb2'");
    target.cb2 = finder.<CheckBox>castView(view, R.id.cb_2, "field 'cb2'");
    view = finder.findRequiredView(source, R.id.cb_3, "field 'cb3'");
    target.cb3 = finder.<CheckBox>castView(view, R.id.cb_3, "field 'cb3'");
  }

  /**
   * Setting the fields to null means the holder no longer keeps references to the row's views.
   */
  @Override public void unbind(T target) {
    target.dateWeek = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
  }
}
