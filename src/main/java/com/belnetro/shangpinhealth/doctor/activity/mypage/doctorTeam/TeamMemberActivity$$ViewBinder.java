/*
 * Connects TeamMemberActivity's annotated view fields to the inflated layout. bind looks up each
 * of the nine views by resource id in the given source and casts it into its field, and unbind
 * sets the same nine fields back to null. ButterKnife.bind in the activity drives bind, so the
 * fields can be used only after that call has run.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.belnetro.shangpinhealth.doctor.widgets.SearchClearEditText;

public class TeamMemberActivity$$ViewBinder<T extends TeamMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with the quoted field description when the
   * id is absent from the layout, so binding stops instead of leaving a null field. castView
   * reports a wrong view type the same way, for example if leader_head were not a CircleImage.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (SearchClearEditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.btn_dissolve, "field 'btnDissolve'");
    target.btnDissolve = (Button) finder.castView(view, R.id.btn_dissolve, "field 'btnDissolve'");
    view = finder.findRequiredView(source, R.id.leader_head, "field 'leaderHead'");
    target.leaderHead = (CircleImage) finder.castView(view, R.id.leader_head, "field 'leaderHead'");
    view = finder.findRequiredView(source, R.id.leader_name, "field 'leaderName'");
    target.leaderName = (TextView) finder.castView(view, R.id.leader_name, "field 'leaderName'");
    view = finder.findRequiredView(source, R.id.leader_position, "field 'leaderPosition'");
    target.leaderPosition = (TextView) finder.castView(view, R.id.leader_position, "field 'leaderPosition'");
    view = finder.findRequiredView(source, R.id.leader_department, "field 'leaderDepartment'");
    target.leaderDepartment = (TextView) finder.castView(view, R.id.leader_department, "field 'leaderDepartment'");
    view = finder.findRequiredView(source, R.id.leader_hospital, "field 'leaderHospital'");
    target.leaderHospital = (TextView) finder.castView(view, R.id.leader_hospital, "field 'leaderHospital'");
  }

  /**
   * Setting the fields to null drops the activity's references to the views once the layout is
   * torn down.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.listView = null;
    target.tvSearch = null;
    target.btnDissolve = null;
    target.leaderHead = null;
    target.leaderName = null;
    target.leaderPosition = null;
    target.leaderDepartment = null;
    target.leaderHospital = null;
  }
}
