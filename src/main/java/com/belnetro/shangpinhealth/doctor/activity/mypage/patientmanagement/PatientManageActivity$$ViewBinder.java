/*
 * Binds PatientManageActivity's title text, its two radio buttons, their radio group and the view
 * pager by resource id in bind. unbind clears the same five fields. Every lookup is required, so a
 * layout lacking any of these ids fails during bind instead of leaving a null field.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class PatientManageActivity$$ViewBinder<T extends PatientManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_rb_1, "field 'titleRb1'");
    target.titleRb1 = finder.castView(view, R.id.title_rb_1, "field 'titleRb1'");
    view = finder.findRequiredView(source, R.id.title_rb_2, "field 'titleRb2'");
    target.titleRb2 = finder.castView(view, R.id.title_rb_2, "field 'titleRb2'");
    view = finder.findRequiredView(source, R.id.title_rg, "field 'titleRg'");
    target.titleRg = finder.castView(view, R.id.title_rg, "field 'titleRg'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * After this call, all five fields are null, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.titleRb1 = null;
    target.titleRb2 = null;
    target.titleRg = null;
    target.viewpager = null;
  }
}
