/*
 * Fills the eight view fields of ZiXunRecordAdapter.ViewHolder from an inflated consultation row,
 * and clears them again. ButterKnife finds this binder by its class name when ViewHolder calls
 * ButterKnife.bind. bind looks up each id, casts the view to the field's type, and stores it. The
 * text given with each lookup names the field in the error raised when a required view is missing.
 * unbind sets the same eight fields back to null.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class ZiXunRecordAdapter$ViewHolder$$ViewBinder<T extends ZiXunRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for each lookup; every id is required, so a row layout without any of
    // these ids fails here.
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_statu, "field 'tvStatu'");
    target.tvStatu = finder.castView(view, R.id.tv_statu, "field 'tvStatu'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bind set, so the holder no longer refers to the row's views.
    target.imgHead = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvAge = null;
    target.tvTime = null;
    target.imgType = null;
    target.tvType = null;
    target.tvStatu = null;
  }
}
