/*
 * Wires PhotoSettingActivity's checkbox, price box and row layout to their views, and sends row
 * clicks to the activity's onClick; ButterKnife.bind in that activity runs it.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class PhotoSettingActivity$$ViewBinder<T extends PhotoSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the bound
    // layout, so all three views must exist there.
    view = finder.findRequiredView(source, R.id.cbx_statu, "field 'cbxStatu'");
    target.cbxStatu = finder.<CheckBox>castView(view, R.id.cbx_statu, "field 'cbxStatu'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.<EditText>castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = finder.<RelativeLayout>castView(view, R.id.rl, "field 'rl'");
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap toggles the checkbox once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the row view.
   */
  @Override public void unbind(T target) {
    target.cbxStatu = null;
    target.etPrice = null;
    target.rl = null;
  }
}
