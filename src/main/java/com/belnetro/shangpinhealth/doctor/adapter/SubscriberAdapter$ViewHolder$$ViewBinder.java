/*
 * Binds the six views of a subscriber row to the holder's fields by id and casts each one to its
 * field's type; unbind sets the same six fields back to null. Each lookup is required, so a
 * missing id or a view of the wrong type fails inside bind, with the quoted field name in the
 * message.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class SubscriberAdapter$ViewHolder$$ViewBinder<T extends SubscriberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.imgPhoto = finder.<CircleImage>castView(view, R.id.img_photo, "field 'imgPhoto'");
    // The name field tvActualName is filled from the view with id et_hospitalName, which matches
    // the @Bind on that field in the holder.
    view = finder.findRequiredView(source, R.id.et_hospitalName, "field 'tvActualName'");
    target.tvActualName = finder.<TextView>castView(view, R.id.et_hospitalName, "field 'tvActualName'");
    view = finder.findRequiredView(source, R.id.tv_familyMembersCount, "field 'tvFamilyMembersCount'");
    target.tvFamilyMembersCount = finder.<TextView>castView(view, R.id.tv_familyMembersCount, "field 'tvFamilyMembersCount'");
    view = finder.findRequiredView(source, R.id.tv_beginDate, "field 'tvBeginDate'");
    target.tvBeginDate = finder.<TextView>castView(view, R.id.tv_beginDate, "field 'tvBeginDate'");
    view = finder.findRequiredView(source, R.id.tv_daysLeft, "field 'tvDaysLeft'");
    target.tvDaysLeft = finder.<TextView>castView(view, R.id.tv_daysLeft, "field 'tvDaysLeft'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.<TextView>castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  /**
   * After this runs, the holder keeps no references to the row's views, and its fields read null
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.imgPhoto = null;
    target.tvActualName = null;
    target.tvFamilyMembersCount = null;
    target.tvBeginDate = null;
    target.tvDaysLeft = null;
    target.tvAddress = null;
  }
}
