/*
 * Binds SelectIdentityActivity's single list view to its listView field and clears it on unbind. A
 * missing listView id makes bind fail with the quoted field description.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class SelectIdentityActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam.SelectIdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
