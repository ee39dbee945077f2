/*
 * Connects VideoConsultingAdapter.ViewHolder to its row layout: bind fetches seven views by id and
 * casts each into its holder field, and unbind clears them all. Some field names differ from their
 * ids, such as img for img_video and status for tv_status_video. A renamed id must therefore match
 * both the holder's @Bind annotations and the lookups here.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class VideoConsultingAdapter$ViewHolder$$ViewBinder<T extends VideoConsultingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("UnnecessaryLocalVariable")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_video, "field 'img'");
    target.img = finder.castView(view, R.id.img_video, "field 'img'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.tv_appointmentTimeFormat, "field 'appointmentTimeFormat'");
    target.appointmentTimeFormat = finder.castView(view, R.id.tv_appointmentTimeFormat, "field 'appointmentTimeFormat'");
    view = finder.findRequiredView(source, R.id.tv_status_video, "field 'status'");
    target.status = finder.castView(view, R.id.tv_status_video, "field 'status'");
    // rlConsulationPhone is a RelativeLayout, so castView checks against that type rather than
    // TextView. A view of a different type at this id fails binding.
    view = finder.findRequiredView(source, R.id.rl_consulation_phone, "field 'rlConsulationPhone'");
    target.rlConsulationPhone = finder.castView(view, R.id.rl_consulation_phone, "field 'rlConsulationPhone'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.name = null;
    target.gender = null;
    target.age = null;
    target.appointmentTimeFormat = null;
    target.status = null;
    target.rlConsulationPhone = null;
  }
}
