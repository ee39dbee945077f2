/*
 * Connects HomeUser_Fragment's header row and patient list to their layout views. bind looks up
 * each required view by id, casts it into the matching field, and gives the header a debounced
 * click listener that calls the fragment's onClick. unbind sets both fields back to null so the
 * views are not held after they are destroyed.
 */
package com.belnetro.shangpinhealth.doctor.fragment.patientmanagement;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class HomeUser_Fragment$$ViewBinder<T extends HomeUser_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error raised when this id is
    // missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.rl_healthPush, "field 'rlHealthPush' and method 'onClick'");
    target.rlHealthPush = (RelativeLayout) finder.castView(view, R.id.rl_healthPush, "field 'rlHealthPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.rlHealthPush = null;
    target.listView = null;
  }
}
