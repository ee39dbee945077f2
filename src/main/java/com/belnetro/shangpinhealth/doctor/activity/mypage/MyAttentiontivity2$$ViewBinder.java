/*
 * Binds MyAttentiontivity2's list view and add button to the views with the matching ids, and
 * unbind sets both back to null; no click listener is attached.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class MyAttentiontivity2$$ViewBinder<T extends MyAttentiontivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The button is only looked up here; MyAttentiontivity2 never changes its visibility or reads
    // it.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.btnAdd = null;
  }
}
