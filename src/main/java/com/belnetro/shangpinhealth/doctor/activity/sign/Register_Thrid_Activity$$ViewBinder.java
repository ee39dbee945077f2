/*
 * Binds the registration step-three screen's views into its fields and wires its clicks. bind
 * looks up each required view by id in the source and casts it into the matching field of the
 * target. For the sex row, the birth row and the save button, it also attaches a listener that
 * forwards to the target's onClick. unbind nulls the same seven fields, and bind must run before
 * any of them is read.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class Register_Thrid_Activity$$ViewBinder<T extends Register_Thrid_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description string, when the id is absent from the
    // source, so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv_1, "field 'tv'");
    // The description names both the field and the onClick method, because this one view feeds
    // both the rlSex field and the click handler.
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on a row or on save
    // reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.rl_birth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = finder.castView(view, R.id.rl_birth, "field 'rlBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears every field that bind set, so the target stops holding the views; the listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.tvSex = null;
    target.tv = null;
    target.rlSex = null;
    target.tvBirth = null;
    target.rlBirth = null;
    target.btnSave = null;
  }
}
