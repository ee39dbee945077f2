/*
 * Injects the plain ListView field of SelectCycleActivity by resource id as a required view and
 * nulls it on unbind.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class SelectCycleActivity$$ViewBinder<T extends SelectCycleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.<ListView>castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
