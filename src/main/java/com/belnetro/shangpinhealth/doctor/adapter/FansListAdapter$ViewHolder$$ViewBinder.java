/*
 * Binds a fan row's avatar image, name and follow button into FansListAdapter.ViewHolder when
 * ButterKnife.bind runs, and clears the three fields on unbind. Each view is required, so a row
 * layout lacking iv_face, tv_name or tv_guanz makes bind fail rather than leave a field null.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class FansListAdapter$ViewHolder$$ViewBinder<T extends FansListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'");
    target.ivFace = finder.castView(view, R.id.iv_face, "field 'ivFace'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_guanz, "field 'tvGuanz'");
    target.tvGuanz = finder.castView(view, R.id.tv_guanz, "field 'tvGuanz'");
  }

  @Override public void unbind(T target) {
    target.ivFace = null;
    target.tvName = null;
    target.tvGuanz = null;
  }
}
