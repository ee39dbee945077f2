/*
 * Lets ButterKnife find six required views in the source by ID when SettingBaseTcContentActivity
 * binds itself. Each view is cast to its field's type and stored in the matching field: the count
 * row and count box, the include-time label, the title, the grid and the price box. Each
 * description string, such as "field 'rlCount'", is the text the finder reports if that view is
 * missing or has the wrong type.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class SettingBaseTcContentActivity$$ViewBinder<T extends SettingBaseTcContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_count, "field 'rlCount'");
    target.rlCount = finder.castView(view, R.id.rl_count, "field 'rlCount'");
    view = finder.findRequiredView(source, R.id.et_count, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.et_count, "field 'etCount'");
    view = finder.findRequiredView(source, R.id.tv_include_time, "field 'tvIncludeTime'");
    target.tvIncludeTime = finder.castView(view, R.id.tv_include_time, "field 'tvIncludeTime'");
    view = finder.findRequiredView(source, R.id.tv_tcTitle, "field 'tvTcTitle'");
    target.tvTcTitle = finder.castView(view, R.id.tv_tcTitle, "field 'tvTcTitle'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
  }

  /**
   * Setting all six fields to null drops the activity's references to these views once the binding
   * is released.
   */
  @Override public void unbind(T target) {
    target.rlCount = null;
    target.etCount = null;
    target.tvIncludeTime = null;
    target.tvTcTitle = null;
    target.gridView = null;
    target.etPrice = null;
  }
}
