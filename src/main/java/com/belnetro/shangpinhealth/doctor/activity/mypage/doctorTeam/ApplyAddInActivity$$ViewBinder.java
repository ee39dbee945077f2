/*
 * Binds ApplyAddInActivity's search field, search button and list to the views with those ids in
 * source, and fails if any id is missing or holds another view type. On unbind, it sets all three
 * fields back to null.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.SearchClearEditText;

public class ApplyAddInActivity$$ViewBinder<T extends ApplyAddInActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.<SearchClearEditText>castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.<TextView>castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    // Here the list is cast to a plain ListView, unlike the XListView bound from the same id for
    // AddMemberActivity.
    target.listView = finder.<ListView>castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.tvSearch = null;
    target.listView = null;
  }
}
