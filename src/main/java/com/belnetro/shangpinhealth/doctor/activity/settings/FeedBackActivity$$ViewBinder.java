/*
 * Fills FeedBackActivity.etContent with the et_advice EditText when ButterKnife.bind runs, and
 * sets the field back to null on unbind.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no et_advice view, findRequiredView throws, and the message names field
    // 'etContent'.
    view = finder.findRequiredView(source, R.id.et_advice, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_advice, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
  }
}
