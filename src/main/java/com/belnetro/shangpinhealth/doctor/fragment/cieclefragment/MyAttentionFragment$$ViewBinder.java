/*
 * Binds the fragment's XListView field to the required view with id circle_detail_layout_lv,
 * casting it on bind, and clears the field on unbind.
 */
package com.belnetro.shangpinhealth.doctor.fragment.cieclefragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class MyAttentionFragment$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.MyAttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.circle_detail_layout_lv, "field 'lv'");
    target.lv = (XListView) finder.castView(view, R.id.circle_detail_layout_lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling lv lets the fragment's response handlers detect a torn-down view.
    target.lv = null;
  }
}
