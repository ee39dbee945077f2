/*
 * Looks up each view of the order-detail screen by resource id, casts it to the type of the
 * matching field and stores it on the target activity. The unbind method clears the same fields to
 * null. bind must run after the activity has set its layout, because the views are searched for in
 * the given source. Each field is filled by a pair of lines: one finds the view, the next casts
 * it.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.view.View;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * T is bounded by the activity so the binder can assign its fields directly. Those fields have no
 * access modifier, so this class must stay in the same package.
 */
public class New_OrderDetailActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.clinic.New_OrderDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views. When the activity calls ButterKnife.bind(this), that
   * object is the activity itself. The local view variable is reused for every lookup.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted field description
    // only serves to name the field in that error.
    view = finder.findRequiredView(source, R.id.tv_orderNumber, "field 'tvOrderNumber'");
    // castView converts the found view to the field's declared type. A layout view of an
    // incompatible class therefore fails here, not later in the activity.
    target.tvOrderNumber = finder.castView(view, R.id.tv_orderNumber, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_itemName, "field 'tvItemName'");
    target.tvItemName = finder.castView(view, R.id.tv_itemName, "field 'tvItemName'");
    view = finder.findRequiredView(source, R.id.tv_originalCharge, "field 'tvOriginalCharge'");
    target.tvOriginalCharge = finder.castView(view, R.id.tv_originalCharge, "field 'tvOriginalCharge'");
    view = finder.findRequiredView(source, R.id.tv_startDatetime, "field 'tvStartDatetime'");
    target.tvStartDatetime = finder.castView(view, R.id.tv_startDatetime, "field 'tvStartDatetime'");
    view = finder.findRequiredView(source, R.id.tv_payStatus, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_payStatus, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.tv_orderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_orderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.img_userPhoto, "field 'imgUserPhoto'");
    target.imgUserPhoto = finder.castView(view, R.id.img_userPhoto, "field 'imgUserPhoto'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    // The view with id et_hospitalName fills the field tvActualName. The activity writes the
    // patient's actual name into it.
    view = finder.findRequiredView(source, R.id.et_hospitalName, "field 'tvActualName'");
    target.tvActualName = finder.castView(view, R.id.et_hospitalName, "field 'tvActualName'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rlUser'");
    target.rlUser = finder.castView(view, R.id.rl_user, "field 'rlUser'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_desc, "field 'llDesc'");
    target.llDesc = finder.castView(view, R.id.ll_desc, "field 'llDesc'");
    view = finder.findRequiredView(source, R.id.gridView_newOrder, "field 'gridViewNewOrder'");
    target.gridViewNewOrder = finder.castView(view, R.id.gridView_newOrder, "field 'gridViewNewOrder'");
    view = finder.findRequiredView(source, R.id.btn_new_sureOder, "field 'btnNewSureOder'");
    target.btnNewSureOder = finder.castView(view, R.id.btn_new_sureOder, "field 'btnNewSureOder'");
    view = finder.findRequiredView(source, R.id.btn_new_start, "field 'btnNewStart'");
    target.btnNewStart = finder.castView(view, R.id.btn_new_start, "field 'btnNewStart'");
    view = finder.findRequiredView(source, R.id.btn_new_finish, "field 'btnNewFinish'");
    target.btnNewFinish = finder.castView(view, R.id.btn_new_finish, "field 'btnNewFinish'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding the views. Code must not
   * use these fields after this call.
   */
  @Override public void unbind(T target) {
    target.tvOrderNumber = null;
    target.tvItemName = null;
    target.tvOriginalCharge = null;
    target.tvStartDatetime = null;
    target.tvPayStatus = null;
    target.tvOrderStatus = null;
    target.llHead = null;
    target.imgUserPhoto = null;
    target.tvGender = null;
    target.tvAge = null;
    target.tvActualName = null;
    target.rlUser = null;
    target.tvContent = null;
    target.llDesc = null;
    target.gridViewNewOrder = null;
    target.btnNewSureOder = null;
    target.btnNewStart = null;
    target.btnNewFinish = null;
  }
}
