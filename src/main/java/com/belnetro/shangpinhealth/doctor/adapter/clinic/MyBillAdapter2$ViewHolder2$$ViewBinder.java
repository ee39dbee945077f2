package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class MyBillAdapter2$ViewHolder2$$ViewBinder<T extends MyBillAdapter2.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds detail-row views from list_item_child. createdAt shares its id with the group row, but
   * the lookup only searches the source view given here.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.serialNo, "field 'serialNo'");
    target.serialNo = finder.castView(view, R.id.serialNo, "field 'serialNo'");
    view = finder.findRequiredView(source, R.id.bankName, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bankName, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.cardNumber, "field 'cardNumber'");
    target.cardNumber = finder.castView(view, R.id.cardNumber, "field 'cardNumber'");
    view = finder.findRequiredView(source, R.id.createdAt, "field 'createdAt'");
    target.createdAt = finder.castView(view, R.id.createdAt, "field 'createdAt'");
    view = finder.findRequiredView(source, R.id.progressStatus, "field 'progressStatus'");
    target.progressStatus = finder.castView(view, R.id.progressStatus, "field 'progressStatus'");
    view = finder.findRequiredView(source, R.id.payType, "field 'payType'");
    target.payType = finder.castView(view, R.id.payType, "field 'payType'");
  }

  /**
   * Drops the holder's references to the detail-row views.
   */
  @Override public void unbind(T target) {
    target.serialNo = null;
    target.bankName = null;
    target.cardNumber = null;
    target.createdAt = null;
    target.progressStatus = null;
    target.payType = null;
  }
}
