/*
 * Connects EditMyAddressActivity's five fields for ButterKnife and its save handler. bind looks up
 * each required view by id, casts it and assigns it, then attaches a click listener to the save
 * button that calls the activity's onClick. unbind nulls the five fields but leaves the listener
 * on the button.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class EditMyAddressActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.EditMyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    // The same lookup serves both the btnSave field and the onClick method, so the message names
    // both.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // DebouncingOnClickListener drops clicks that arrive too close together, which keeps a quick
    // double tap from submitting the address twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.btnSave = null;
  }
}
