/*
 * Connects the activity's annotated view fields to the views of its inflated layout and routes six
 * of those views to its onClick. bind looks up each id with findRequiredView, which raises an
 * error instead of returning null when the view is absent, casts the view to the field's type and
 * assigns it. tvFocus, rlHealthInfo, rlMedical, rlDoor, rlWenzhen and btnCall also get a
 * DebouncingOnClickListener. unbind clears the same 22 fields, so the activity no longer holds the
 * views.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.belnetro.shangpinhealth.doctor.widgets.ListViewForScrollView;

/**
 * Writes the target's fields directly, so those fields cannot be private in the activity.
 */
public class PatientDetail_HomeUser_Activity$$ViewBinder<T extends PatientDetail_HomeUser_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view tree the finder searches. The quoted strings only describe the binding in
   * the error raised when an id is missing or its view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_tcTime, "field 'llTcTime'");
    target.llTcTime = finder.castView(view, R.id.ll_tcTime, "field 'llTcTime'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onClick'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    // The debouncing wrapper drops clicks that arrive before the re-enable step posted by the last
    // accepted click has run. It then hands the clicked view to onClick, which switches on the
    // view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_service, "field 'rlService'");
    target.rlService = finder.castView(view, R.id.rl_service, "field 'rlService'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.ll_homeMember, "field 'llHomeMember'");
    target.llHomeMember = finder.castView(view, R.id.ll_homeMember, "field 'llHomeMember'");
    view = finder.findRequiredView(source, R.id.tv_daysLeft, "field 'tvDaysLeft'");
    target.tvDaysLeft = finder.castView(view, R.id.tv_daysLeft, "field 'tvDaysLeft'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    // The id et_hospitalName feeds the field tvActualName. The layout must keep that id on a
    // TextView, or the cast fails at bind time.
    view = finder.findRequiredView(source, R.id.et_hospitalName, "field 'tvActualName'");
    target.tvActualName = finder.castView(view, R.id.et_hospitalName, "field 'tvActualName'");
    view = finder.findRequiredView(source, R.id.tv_baseInfo, "field 'tvBaseInfo'");
    target.tvBaseInfo = finder.castView(view, R.id.tv_baseInfo, "field 'tvBaseInfo'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_weightNum, "field 'tvWeightNum'");
    target.tvWeightNum = finder.castView(view, R.id.tv_weightNum, "field 'tvWeightNum'");
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view = finder.findRequiredView(source, R.id.tv_bloodType, "field 'tvBloodType'");
    target.tvBloodType = finder.castView(view, R.id.tv_bloodType, "field 'tvBloodType'");
    view = finder.findRequiredView(source, R.id.tv_marriage, "field 'tvMarriage'");
    target.tvMarriage = finder.castView(view, R.id.tv_marriage, "field 'tvMarriage'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_healthInfo, "field 'rlHealthInfo' and method 'onClick'");
    target.rlHealthInfo = finder.castView(view, R.id.rl_healthInfo, "field 'rlHealthInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_medical, "field 'rlMedical' and method 'onClick'");
    target.rlMedical = finder.castView(view, R.id.rl_medical, "field 'rlMedical'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_door, "field 'imgDoor'");
    target.imgDoor = finder.castView(view, R.id.img_door, "field 'imgDoor'");
    view = finder.findRequiredView(source, R.id.rl_door, "field 'rlDoor' and method 'onClick'");
    target.rlDoor = finder.castView(view, R.id.rl_door, "field 'rlDoor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_wenzhen, "field 'rlWenzhen' and method 'onClick'");
    target.rlWenzhen = finder.castView(view, R.id.rl_wenzhen, "field 'rlWenzhen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // btn_save is the id behind btnCall, and onClick matches R.id.btn_save to start the phone
    // call.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnCall' and method 'onClick'");
    target.btnCall = finder.castView(view, R.id.btn_save, "field 'btnCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind set. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.llTcTime = null;
    target.tvFocus = null;
    target.rlService = null;
    target.gridView = null;
    target.llHomeMember = null;
    target.tvDaysLeft = null;
    target.imgHead = null;
    target.tvActualName = null;
    target.tvBaseInfo = null;
    target.tvAddress = null;
    target.tvWeightNum = null;
    target.tvNation = null;
    target.tvBloodType = null;
    target.tvMarriage = null;
    target.tvTime = null;
    target.rlHealthInfo = null;
    target.rlMedical = null;
    target.imgDoor = null;
    target.rlDoor = null;
    target.rlWenzhen = null;
    target.btnCall = null;
  }
}
