/*
 * Binds the target's listView field to the view with id R.id.listView, cast to XListView, when
 * bind runs, and sets the field back to null on unbind so the activity stops holding the view.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class ZiXunRecordActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.clinic.ZiXunRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
