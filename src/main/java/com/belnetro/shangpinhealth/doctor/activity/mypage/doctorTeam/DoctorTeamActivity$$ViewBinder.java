/*
 * Binds the four views that DoctorTeamActivity reads into its fields, and clears them again on
 * unbind. findRequiredView fails with the quoted field description if an id is missing from the
 * bound layout, so every id named here must exist there.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class DoctorTeamActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam.DoctorTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listVIew, "field 'listVIew'");
    target.listVIew = finder.castView(view, R.id.listVIew, "field 'listVIew'");
    view = finder.findRequiredView(source, R.id.btn_BuildTeam100, "field 'btnBuildTeam100'");
    target.btnBuildTeam100 = finder.castView(view, R.id.btn_BuildTeam100, "field 'btnBuildTeam100'");
    view = finder.findRequiredView(source, R.id.ll_listView, "field 'll'");
    target.ll = finder.castView(view, R.id.ll_listView, "field 'll'");
    view = finder.findRequiredView(source, R.id.rl_100, "field 'rl100'");
    target.rl100 = finder.castView(view, R.id.rl_100, "field 'rl100'");
  }

  /**
   * Resets exactly the four fields that bind set, so the target no longer holds any of these
   * views.
   */
  @Override public void unbind(T target) {
    target.listVIew = null;
    target.btnBuildTeam100 = null;
    target.ll = null;
    target.rl100 = null;
  }
}
