/*
 * Connects the five view fields of TcItemAdapter.ViewHolder to their views in a row and releases
 * them again. bind looks up each id with findRequiredView, which fails with the quoted field name
 * when the id is absent, and castView casts the view to the field's declared type. unbind sets
 * every field back to null, so the holder no longer references the row's views.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class TcItemAdapter$ViewHolder$$ViewBinder<T extends TcItemAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed in from ViewHolder's constructor. A layout missing any of the
   * five ids therefore fails here, not later in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tv_serviceItemName, "field 'tvServiceItemName'");
    target.tvServiceItemName = finder.castView(view, R.id.tv_serviceItemName, "field 'tvServiceItemName'");
    view = finder.findRequiredView(source, R.id.tv_discription, "field 'tvDiscription'");
    target.tvDiscription = finder.castView(view, R.id.tv_discription, "field 'tvDiscription'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.ll_serviceItemName, "field 'llServiceItemName'");
    target.llServiceItemName = finder.castView(view, R.id.ll_serviceItemName, "field 'llServiceItemName'");
  }

  @Override public void unbind(T target) {
    target.checkbox = null;
    target.tvServiceItemName = null;
    target.tvDiscription = null;
    target.rl = null;
    target.llServiceItemName = null;
  }
}
