/*
 * Binds the single list view of the working-hours screen: bind finds the required id and casts it
 * into the target's listview field, and unbind sets that field back to null.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class StayTimeSettingActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.StayTimeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
