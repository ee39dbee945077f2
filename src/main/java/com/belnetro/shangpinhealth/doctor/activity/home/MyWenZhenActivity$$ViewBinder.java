/*
 * Binds MyWenZhenActivity's listView field to the R.id.listView view during ButterKnife.bind,
 * failing if that view is missing, and clears the field again on unbind.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class MyWenZhenActivity$$ViewBinder<T extends MyWenZhenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
