/*
 * Looks up MBillActivity's four radio buttons, their radio group and the view pager by id during
 * ButterKnife's bind step, casting each view to its field type. unbind then nulls the same six
 * fields so the activity no longer references them.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class MBillActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.MBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. A missing id aborts bind with the quoted field name in the
    // message, so the layout must contain all six views.
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
    view = finder.findRequiredView(source, R.id.rb_tixian, "field 'rbTixian'");
    target.rbTixian = finder.castView(view, R.id.rb_tixian, "field 'rbTixian'");
    view = finder.findRequiredView(source, R.id.rb_fuwu, "field 'rbFuwu'");
    target.rbFuwu = finder.castView(view, R.id.rb_fuwu, "field 'rbFuwu'");
    view = finder.findRequiredView(source, R.id.rb_yaoqing, "field 'rbYaoqing'");
    target.rbYaoqing = finder.castView(view, R.id.rb_yaoqing, "field 'rbYaoqing'");
    view = finder.findRequiredView(source, R.id.rg_mybill, "field 'rgMybill'");
    target.rgMybill = finder.castView(view, R.id.rg_mybill, "field 'rgMybill'");
    view = finder.findRequiredView(source, R.id.vp_mybill, "field 'vpMybill'");
    target.vpMybill = finder.castView(view, R.id.vp_mybill, "field 'vpMybill'");
  }

  /**
   * unbind clears exactly the fields that bind sets, so the two methods must be kept in step when
   * a view is added or removed.
   */
  @Override public void unbind(T target) {
    target.rbAll = null;
    target.rbTixian = null;
    target.rbFuwu = null;
    target.rbYaoqing = null;
    target.rgMybill = null;
    target.vpMybill = null;
  }
}
