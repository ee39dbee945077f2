/*
 * Connects EditInfoActivity's @Bind fields for ButterKnife: bind finds each required view by id in
 * the source, casts it to the field's type and assigns it, and unbind sets the same two fields
 * back to null so the activity stops holding the views.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class EditInfoActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.titleBack = null;
  }
}
