/*
 * Binds the single label TextView of a grid cell into ViewHolder2 when ButterKnife.bind runs,
 * failing if tv_dictItem is absent from the cell layout, and clears it on unbind.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class EditInfoListViewAdapter$gridViewAdapter$ViewHolder2$$ViewBinder<T extends EditInfoListViewAdapter.gridViewAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dictItem, "field 'tvDictItem'");
    target.tvDictItem = finder.castView(view, R.id.tv_dictItem, "field 'tvDictItem'");
  }

  @Override public void unbind(T target) {
    target.tvDictItem = null;
  }
}
