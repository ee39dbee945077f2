package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class MyBillAdapter2$ViewHolder$$ViewBinder<T extends MyBillAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the group-row views from list_item. Every id must exist there, or binding fails at the
   * first missing one.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balanceType, "field 'balanceType'");
    target.balanceType = finder.castView(view, R.id.balanceType, "field 'balanceType'");
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = finder.castView(view, R.id.value, "field 'value'");
    view = finder.findRequiredView(source, R.id.createdAt, "field 'createdAt'");
    target.createdAt = finder.castView(view, R.id.createdAt, "field 'createdAt'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'img'");
    target.img = finder.castView(view, R.id.iv_image, "field 'img'");
  }

  /**
   * Drops the holder's references to the group-row views.
   */
  @Override public void unbind(T target) {
    target.balanceType = null;
    target.value = null;
    target.createdAt = null;
    target.img = null;
  }
}
