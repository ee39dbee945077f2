/*
 * Binds MessageSettingActivity2's three CheckBox and three RelativeLayout fields to views found by
 * resource id in the given source. It also routes clicks on the three layouts to the activity's
 * onClick. bind must run after the layout holding these ids is set, because each lookup is
 * required; unbind clears the fields afterwards.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class MessageSettingActivity2$$ViewBinder<T extends MessageSettingActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each setting follows the same order: find and cast the CheckBox, then find the row layout,
   * cast it into its field and attach a debouncing listener that forwards the clicked view to
   * target.onClick, so a single onClick switch tells rows apart by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cbx_isPushMessage, "field 'cbxIsPushMessage'");
    target.cbxIsPushMessage = finder.castView(view, R.id.cbx_isPushMessage, "field 'cbxIsPushMessage'");
    view = finder.findRequiredView(source, R.id.rl_isPushMessage, "field 'rlIsPushMessage' and method 'onClick'");
    target.rlIsPushMessage = finder.castView(view, R.id.rl_isPushMessage, "field 'rlIsPushMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cbx_isSound, "field 'cbxIsSound'");
    target.cbxIsSound = finder.castView(view, R.id.cbx_isSound, "field 'cbxIsSound'");
    view = finder.findRequiredView(source, R.id.rl_isSound, "field 'rlIsSound' and method 'onClick'");
    target.rlIsSound = finder.castView(view, R.id.rl_isSound, "field 'rlIsSound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cbx_isShark, "field 'cbxIsShark'");
    target.cbxIsShark = finder.castView(view, R.id.cbx_isShark, "field 'cbxIsShark'");
    view = finder.findRequiredView(source, R.id.rl_isShark, "field 'rlIsShark' and method 'onClick'");
    target.rlIsShark = finder.castView(view, R.id.rl_isShark, "field 'rlIsShark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.cbxIsPushMessage = null;
    target.rlIsPushMessage = null;
    target.cbxIsSound = null;
    target.rlIsSound = null;
    target.cbxIsShark = null;
    target.rlIsShark = null;
  }
}
