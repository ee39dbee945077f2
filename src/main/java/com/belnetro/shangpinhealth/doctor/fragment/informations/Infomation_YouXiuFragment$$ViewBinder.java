/*
 * ButterKnife binding for Infomation_YouXiuFragment. bind looks up the view with id listView in
 * source, failing if it is absent, and casts it into the fragment's listView field. unbind sets
 * that field to null, and the fragment's response handlers check for that null before touching the
 * list.
 */
package com.belnetro.shangpinhealth.doctor.fragment.informations;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class Infomation_YouXiuFragment$$ViewBinder<T extends Infomation_YouXiuFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
