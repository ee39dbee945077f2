/*
 * Binds and releases the seven views of an order row for MyOrderAdater.ViewHolder, each looked up
 * by id in the row passed as source.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class MyOrderAdater$ViewHolder$$ViewBinder<T extends MyOrderAdater.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a row layout missing one of these ids fails during binding. The
   * name field is read from the et_hospitalName id, and the photo view is cast to the CircleImage
   * widget.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.img_photo, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.et_hospitalName, "field 'tvActualName'");
    target.tvActualName = finder.castView(view, R.id.et_hospitalName, "field 'tvActualName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_item, "field 'tvItem'");
    target.tvItem = finder.castView(view, R.id.tv_item, "field 'tvItem'");
    view = finder.findRequiredView(source, R.id.tv_statu, "field 'tvStatu'");
    target.tvStatu = finder.castView(view, R.id.tv_statu, "field 'tvStatu'");
    view = finder.findRequiredView(source, R.id.tv_appointmentTime, "field 'tvAppointmentTime'");
    target.tvAppointmentTime = finder.castView(view, R.id.tv_appointmentTime, "field 'tvAppointmentTime'");
  }

  /**
   * Clears all seven fields so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.imgPhoto = null;
    target.tvActualName = null;
    target.tvGender = null;
    target.tvAge = null;
    target.tvItem = null;
    target.tvStatu = null;
    target.tvAppointmentTime = null;
  }
}
