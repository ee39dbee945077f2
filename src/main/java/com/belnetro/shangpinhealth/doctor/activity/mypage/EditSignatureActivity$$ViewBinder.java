/*
 * Looks up the three views EditSignatureActivity needs by resource id during ButterKnife's bind
 * step and stores them in its package-visible fields, then clears those fields in unbind so the
 * activity no longer holds the views.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class EditSignatureActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.EditSignatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so bind only completes when the layout contains all three ids.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.gridView = null;
    target.titleText = null;
  }
}
