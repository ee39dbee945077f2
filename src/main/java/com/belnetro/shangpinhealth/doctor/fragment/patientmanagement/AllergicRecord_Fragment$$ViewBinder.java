/*
 * Wires AllergicRecord_Fragment to its layout. bind looks up three text views and three clickable
 * rows by id and stores them in the fragment's fields. It also sends clicks on the rows to the
 * fragment's onClick(View). unbind clears the same six fields, so the fragment holds no views once
 * its layout is gone.
 */
package com.belnetro.shangpinhealth.doctor.fragment.patientmanagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class AllergicRecord_Fragment$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.fragment.patientmanagement.AllergicRecord_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from source, so each
    // of these ids must exist in the layout. castView then converts the found view to the field's
    // type.
    view = finder.findRequiredView(source, R.id.tv_foodAllergic, "field 'tvFoodAllergic'");
    target.tvFoodAllergic = finder.castView(view, R.id.tv_foodAllergic, "field 'tvFoodAllergic'");
    view = finder.findRequiredView(source, R.id.rl_foodAllergic, "field 'rlFoodAllergic' and method 'onClick'");
    target.rlFoodAllergic = finder.castView(view, R.id.rl_foodAllergic, "field 'rlFoodAllergic'");
    // Rapid repeated taps are filtered before target.onClick receives the clicked row, and onClick
    // switches on that row's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_touchAllergic, "field 'tvTouchAllergic'");
    target.tvTouchAllergic = finder.castView(view, R.id.tv_touchAllergic, "field 'tvTouchAllergic'");
    view = finder.findRequiredView(source, R.id.rl_touchAllergic, "field 'rlTouchAllergic' and method 'onClick'");
    target.rlTouchAllergic = finder.castView(view, R.id.rl_touchAllergic, "field 'rlTouchAllergic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_medicineAllergic, "field 'tvMedicineAllergic'");
    target.tvMedicineAllergic = finder.castView(view, R.id.tv_medicineAllergic, "field 'tvMedicineAllergic'");
    view = finder.findRequiredView(source, R.id.rl_medicineAllergic, "field 'rlMedicineAllergic' and method 'onClick'");
    target.rlMedicineAllergic = finder.castView(view, R.id.rl_medicineAllergic, "field 'rlMedicineAllergic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fragment's response callback checks tvFoodAllergic for null, so clearing it here stops a
    // late response from writing into a destroyed layout.
    target.tvFoodAllergic = null;
    target.rlFoodAllergic = null;
    target.tvTouchAllergic = null;
    target.rlTouchAllergic = null;
    target.tvMedicineAllergic = null;
    target.rlMedicineAllergic = null;
  }
}
