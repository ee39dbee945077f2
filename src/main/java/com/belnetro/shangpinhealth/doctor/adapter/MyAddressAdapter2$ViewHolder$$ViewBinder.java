/*
 * Generated view binder for the address row holder: bind finds each of the seven row views by id
 * inside the inflated row, casts it to its widget type and assigns it to the matching holder
 * field, and unbind clears those same fields. ButterKnife.bind in the holder's constructor reaches
 * this class, so the ids and field names here must stay in step with the holder's @Bind
 * annotations.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class MyAddressAdapter2$ViewHolder$$ViewBinder<T extends MyAddressAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails the bind instead of
    // leaving the field null; the quoted text names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.cbx_statu, "field 'cbxStatu'");
    target.cbxStatu = (CheckBox) finder.castView(view, R.id.cbx_statu, "field 'cbxStatu'");
    view = (View) finder.findRequiredView(source, R.id.rl_cbx, "field 'rlCbx'");
    target.rlCbx = (RelativeLayout) finder.castView(view, R.id.rl_cbx, "field 'rlCbx'");
    view = (View) finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete'");
    target.rlDelete = (RelativeLayout) finder.castView(view, R.id.rl_delete, "field 'rlDelete'");
    view = (View) finder.findRequiredView(source, R.id.rl_edit, "field 'rlEdit'");
    target.rlEdit = (RelativeLayout) finder.castView(view, R.id.rl_edit, "field 'rlEdit'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.cbxStatu = null;
    target.rlCbx = null;
    target.rlDelete = null;
    target.rlEdit = null;
  }
}
