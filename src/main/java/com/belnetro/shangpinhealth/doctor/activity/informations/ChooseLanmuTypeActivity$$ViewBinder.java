/*
 * Binds the activity's listView field to the ListView with id listView_lanmu, so the field name
 * and the view id differ; unbind sets the field back to null.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class ChooseLanmuTypeActivity$$ViewBinder<T extends ChooseLanmuTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView_lanmu, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView_lanmu, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
