/*
 * Binds each field of an AddMemberActivity to the view with the matching id in source, and clears
 * those fields again on unbind. findRequiredView throws when an id is absent, and castView checks
 * the view's class, so binding fails if the layout lacks one of these ids or holds another view
 * type there. The three filter rows also get a click listener that forwards to the activity's
 * onClick, which branches on the view id. The 'view' field is kept as a plain View with no cast.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.SearchClearEditText;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class AddMemberActivity$$ViewBinder<T extends AddMemberActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.<SearchClearEditText>castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.<TextView>castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.<XListView>castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onClick'");
    target.llArea = finder.<LinearLayout>castView(view, R.id.ll_area, "field 'llArea'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable it posts after each accepted click. A fast double tap on a row therefore sends
    // only one popup message to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_department, "field 'llDepartment' and method 'onClick'");
    target.llDepartment = finder.<LinearLayout>castView(view, R.id.ll_department, "field 'llDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_posttitle, "field 'llPosttitle' and method 'onClick'");
    target.llPosttitle = finder.<LinearLayout>castView(view, R.id.ll_posttitle, "field 'llPosttitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.<TextView>castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.<TextView>castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.tv_posttitle, "field 'tvPosttitle'");
    target.tvPosttitle = finder.<TextView>castView(view, R.id.tv_posttitle, "field 'tvPosttitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  /**
   * Nulls the same ten fields that bind set, so after unbinding the activity holds no view
   * references and any later use of them throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.tvSearch = null;
    target.listView = null;
    target.llArea = null;
    target.llDepartment = null;
    target.llPosttitle = null;
    target.tvArea = null;
    target.tvDepartment = null;
    target.tvPosttitle = null;
    target.view = null;
  }
}
