/*
 * Wires the two views of the custom package edit screen into the activity's fields: bind looks
 * each id up as a required view and casts it to the field's type, and unbind sets both fields back
 * to null.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class SettingOtherTcContentAcitivty$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.SettingOtherTcContentAcitivty> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are looked up as required, so a layout missing either id fails here at bind time
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etContent = null;
  }
}
