/*
 * Fills the six view fields of a PhotoAdvisoryAdapter.ViewHolder: photo, name, status, appointment
 * text, sex and age. bind looks up each view by resource id in the source and casts it into its
 * field. unbind sets the same fields back to null. The holder's constructor reaches this binder
 * through ButterKnife.bind.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class PhotoAdvisoryAdapter$ViewHolder$$ViewBinder<T extends PhotoAdvisoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout without any one of these ids makes bind fail with an
    // error naming the field.
    view = finder.findRequiredView(source, R.id.im_photo_advisory, "field 'img'");
    target.img = finder.castView(view, R.id.im_photo_advisory, "field 'img'");
    view = finder.findRequiredView(source, R.id.name_photo_advisory, "field 'name'");
    target.name = finder.castView(view, R.id.name_photo_advisory, "field 'name'");
    view = finder.findRequiredView(source, R.id.time_photo_advisory, "field 'time'");
    target.time = finder.castView(view, R.id.time_photo_advisory, "field 'time'");
    view = finder.findRequiredView(source, R.id.content_photo_advisory, "field 'content'");
    target.content = finder.castView(view, R.id.content_photo_advisory, "field 'content'");
    view = finder.findRequiredView(source, R.id.sex_photo_advisory, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex_photo_advisory, "field 'sex'");
    view = finder.findRequiredView(source, R.id.age_photo_advisory, "field 'age'");
    target.age = finder.castView(view, R.id.age_photo_advisory, "field 'age'");
  }

  /**
   * Drops all six view references, so the holder no longer holds the row's views until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.sex = null;
    target.age = null;
  }
}
