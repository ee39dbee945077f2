/*
 * Looks up the view with id listview in MyCircleCenterDetailActivity's layout and stores it in lv
 * on bind, failing if it is absent or is not an XListView. unbind clears the field.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class MyCircleCenterDetailActivity$$ViewBinder<T extends MyCircleCenterDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'lv'");
    target.lv = finder.castView(view, R.id.listview, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
