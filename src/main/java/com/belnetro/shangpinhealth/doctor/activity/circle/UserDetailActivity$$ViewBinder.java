/*
 * Binds the activity's list, title bar layout and title text fields to their layout views by id,
 * and clears those three fields again on unbind.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class UserDetailActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.circle.UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field name so that a missing required view is reported against the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.listview, "field 'lv'");
    target.lv = finder.castView(view, R.id.listview, "field 'lv'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null releases the view references once the binding ends.
    target.lv = null;
    target.titleLayout = null;
    target.titleText = null;
  }
}
