/*
 * Connects EditJieshaoActivity's three @Bind fields for ButterKnife: bind looks up the content
 * editor, the label list and the title text by id, casts each to its field type and assigns it,
 * and unbind nulls all three so the activity no longer holds them after teardown.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class EditJieshaoActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.EditJieshaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.listView_edit, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_edit, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.listView = null;
    target.titleText = null;
  }
}
