/*
 * Links the six views of an invite row to the fields of a MyInviteAdapter.ViewHolder and releases
 * them again; the holder's constructor starts the binding through ButterKnife.bind, and unbind
 * clears the same fields.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class MyInviteAdapter$ViewHolder$$ViewBinder<T extends MyInviteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout missing any of these ids fails during binding rather
   * than leaving a null field; castView converts the found view to the field's declared type, an
   * ImageView for photo and TextViews for the rest.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.actualName, "field 'actualName'");
    target.actualName = finder.castView(view, R.id.actualName, "field 'actualName'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.createdAt, "field 'createdAt'");
    target.createdAt = finder.castView(view, R.id.createdAt, "field 'createdAt'");
    view = finder.findRequiredView(source, R.id.tv_statu, "field 'tv_statu'");
    target.tv_statu = finder.castView(view, R.id.tv_statu, "field 'tv_statu'");
  }

  /**
   * Nulls every bound field so the holder stops referencing the row's views once unbound.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.actualName = null;
    target.gender = null;
    target.age = null;
    target.createdAt = null;
    target.tv_statu = null;
  }
}
