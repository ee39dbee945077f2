/*
 * Connects the login screen's layout views to the activity's fields and routes their clicks to the
 * activity's single onClick handler. bind runs once per binding: for each of the 12 ids it finds
 * the view in source, casts it to the field's declared type and stores it on the target. Seven of
 * those views also get a click listener that forwards the clicked view to target.onClick, which
 * then switches on the view id. unbind clears the fields again after the screen is done.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class Login_New_Activity$$ViewBinder<T extends Login_New_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the views in a fixed order and reuses one local view variable, so each listener must
   * be attached before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error containing this description string if the layout lacks
    // the id, so a renamed or removed id surfaces here at bind time.
    view = finder.findRequiredView(source, R.id.tv_YzmLogin, "field 'tvYzmLogin' and method 'onClick'");
    target.tvYzmLogin = finder.castView(view, R.id.tv_YzmLogin, "field 'tvYzmLogin'");
    // DebouncingOnClickListener drops a second click that arrives while an earlier one is still
    // being delivered, so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_PwdLogin, "field 'tvPwdLogin' and method 'onClick'");
    target.tvPwdLogin = finder.castView(view, R.id.tv_PwdLogin, "field 'tvPwdLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The input fields and both panels are only stored on the target and get no listener, because
    // onClick has no case for them.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.rl_pwdLogin, "field 'rlPwdLogin'");
    target.rlPwdLogin = finder.castView(view, R.id.rl_pwdLogin, "field 'rlPwdLogin'");
    view = finder.findRequiredView(source, R.id.et_password_2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.et_password_2, "field 'etPassword2'");
    view = finder.findRequiredView(source, R.id.tv_getYZMa, "field 'tvGetYZMa' and method 'onClick'");
    target.tvGetYZMa = finder.castView(view, R.id.tv_getYZMa, "field 'tvGetYZMa'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_yzmLogin, "field 'rlYzmLogin'");
    target.rlYzmLogin = finder.castView(view, R.id.rl_yzmLogin, "field 'rlYzmLogin'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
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
   * Only the 12 fields are set to null; the click listeners stay on the views, which still hold
   * references to the target.
   */
  @Override public void unbind(T target) {
    target.tvYzmLogin = null;
    target.tvPwdLogin = null;
    target.etPhone = null;
    target.imgDelete = null;
    target.etPassword = null;
    target.rlPwdLogin = null;
    target.etPassword2 = null;
    target.tvGetYZMa = null;
    target.rlYzmLogin = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForget = null;
  }
}
