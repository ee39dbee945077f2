/*
 * Binds the five @Bind fields of CreateDoctorTeamActivity to their views through ButterKnife's
 * Finder. It also routes clicks on the completion layout to the activity's onClick. Unbind nulls
 * those same five fields.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.HorizontalListView;

public class CreateDoctorTeamActivity$$ViewBinder<T extends CreateDoctorTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so every one of these views must exist
    // in the inflated layout.
    view = finder.findRequiredView(source, R.id.create_team_name_et, "field 'createTeamNameEt'");
    target.createTeamNameEt = finder.castView(view, R.id.create_team_name_et, "field 'createTeamNameEt'");
    view = finder.findRequiredView(source, R.id.create_team_introduce_et, "field 'createTeamIntroduceEt'");
    target.createTeamIntroduceEt = finder.castView(view, R.id.create_team_introduce_et, "field 'createTeamIntroduceEt'");
    view = finder.findRequiredView(source, R.id.create_team_num_tv, "field 'createTeamNumTv'");
    target.createTeamNumTv = finder.castView(view, R.id.create_team_num_tv, "field 'createTeamNumTv'");
    view = finder.findRequiredView(source, R.id.create_team_member, "field 'member_list'");
    target.member_list = finder.castView(view, R.id.create_team_member, "field 'member_list'");
    // This one view is used both as a field and as the click source, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.create_team_complete_ll, "field 'createTeamCompleteLl' and method 'onClick'");
    target.createTeamCompleteLl = finder.castView(view, R.id.create_team_complete_ll, "field 'createTeamCompleteLl'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so onClick is
    // not run several times by a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Clearing the fields lets the activity release its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.createTeamNameEt = null;
    target.createTeamIntroduceEt = null;
    target.createTeamNumTv = null;
    target.member_list = null;
    target.createTeamCompleteLl = null;
  }
}
