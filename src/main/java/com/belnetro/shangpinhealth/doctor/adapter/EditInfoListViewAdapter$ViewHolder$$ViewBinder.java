/*
 * Copies the five views of an edit-info list row into an EditInfoListViewAdapter.ViewHolder when
 * ButterKnife.bind is called on it, and sets them back to null on unbind. Each findRequiredView
 * call fails when its id is missing from the row layout, and castView converts the found view to
 * the field's declared type.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.ScrollGridView;

public class EditInfoListViewAdapter$ViewHolder$$ViewBinder<T extends EditInfoListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The color field is declared as a plain View, so it is assigned directly; the other four
    // fields go through castView to reach their own types.
    view = finder.findRequiredView(source, R.id.color, "field 'color'");
    target.color = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.color = null;
    target.title = null;
    target.button = null;
    target.gridView = null;
    target.layout = null;
  }
}
