/*
 * Connects TcListAdapter.ViewHolder's name text, row container and icon to their views in a
 * package row, and clears them again. findRequiredView fails with the quoted field name if an id
 * is missing, and castView casts each view to its field's type. unbind nulls all three fields.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class TcListAdapter$ViewHolder$$ViewBinder<T extends TcListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tcName1, "field 'tvTcName1'");
    target.tvTcName1 = finder.castView(view, R.id.tv_tcName1, "field 'tvTcName1'");
    view = finder.findRequiredView(source, R.id.TC_homeDoctor, "field 'TCHomeDoctor'");
    target.TCHomeDoctor = finder.castView(view, R.id.TC_homeDoctor, "field 'TCHomeDoctor'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
  }

  @Override public void unbind(T target) {
    target.tvTcName1 = null;
    target.TCHomeDoctor = null;
    target.ivIcon = null;
  }
}
