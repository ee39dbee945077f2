/*
 * Wires the target fragment's listView field to the XListView with id listView in source and
 * clears it on unbind; findRequiredView throws if the layout lacks that id.
 */
package com.belnetro.shangpinhealth.doctor.fragment.informations;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class InformationNewsFourFragment$$ViewBinder<T extends InformationNewsFourFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // The fragment's response handlers test for this null and skip their work.
    target.listView = null;
  }
}
