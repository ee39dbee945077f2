/*
 * Binds the seven row views of a WenZhengCenterAdapter item to its ViewHolder fields by id. image
 * is typed as CircleImage and the other six are TextViews. unbind nulls all seven.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class WenZhengCenterAdapter$ViewHolder$$ViewBinder<T extends WenZhengCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is required, so a layout missing any of these ids stops binding with an error naming
   * the field. castView converts each view to its field's declared type, so the view with the
   * image id must be a CircleImage.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
  }

  /**
   * Drops all seven view references. The holder must be bound again before it is used.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.name = null;
    target.sex = null;
    target.age = null;
    target.time = null;
    target.content = null;
    target.money = null;
  }
}
