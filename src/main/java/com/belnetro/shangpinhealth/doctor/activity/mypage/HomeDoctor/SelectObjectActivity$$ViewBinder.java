/*
 * Lets ButterKnife fill SelectObjectActivity's listView field with the view whose ID is listView,
 * cast to its type, and set the field back to null on unbind. The lookup is a required one, so the
 * view must exist.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class SelectObjectActivity$$ViewBinder<T extends SelectObjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
