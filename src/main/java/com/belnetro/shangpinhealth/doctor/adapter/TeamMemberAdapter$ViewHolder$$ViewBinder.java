/*
 * Connects the ten view fields of TeamMemberAdapter.ViewHolder to their views in a team member
 * row. The fields cover the photo, name, title, department, hospital and invite text, the
 * horizontal scroll container, the inner row layout, and the delete and edit areas. bind finds
 * each id with findRequiredView, which fails with the quoted field name if the layout lacks it,
 * and castView casts the view to the field's declared type. unbind sets all ten fields back to
 * null.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class TeamMemberAdapter$ViewHolder$$ViewBinder<T extends TeamMemberAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several field names differ from their ids. leader_head feeds doctorTeamItemPersonIv,
    // leader_position feeds the title field, ll_doctor feeds ll_layout, and rl_delete and rl_edit
    // feed delete and edit. Renaming an id or a field means changing both the ViewHolder
    // annotation and this mapping.
    view = finder.findRequiredView(source, R.id.leader_head, "field 'doctorTeamItemPersonIv'");
    target.doctorTeamItemPersonIv = finder.castView(view, R.id.leader_head, "field 'doctorTeamItemPersonIv'");
    view = finder.findRequiredView(source, R.id.leader_name, "field 'doctorTeamItemPersonName'");
    target.doctorTeamItemPersonName = finder.castView(view, R.id.leader_name, "field 'doctorTeamItemPersonName'");
    view = finder.findRequiredView(source, R.id.leader_position, "field 'doctorTeamItemPersonTitle'");
    target.doctorTeamItemPersonTitle = finder.castView(view, R.id.leader_position, "field 'doctorTeamItemPersonTitle'");
    view = finder.findRequiredView(source, R.id.leader_department, "field 'doctorTeamItemPersonDepartment'");
    target.doctorTeamItemPersonDepartment = finder.castView(view, R.id.leader_department, "field 'doctorTeamItemPersonDepartment'");
    view = finder.findRequiredView(source, R.id.leader_hospital, "field 'doctorTeamItemPersonHospital'");
    target.doctorTeamItemPersonHospital = finder.castView(view, R.id.leader_hospital, "field 'doctorTeamItemPersonHospital'");
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
    target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
    view = finder.findRequiredView(source, R.id.HscallView, "field 'HscallView'");
    target.HscallView = finder.castView(view, R.id.HscallView, "field 'HscallView'");
    view = finder.findRequiredView(source, R.id.ll_doctor, "field 'll_layout'");
    target.ll_layout = finder.castView(view, R.id.ll_doctor, "field 'll_layout'");
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.rl_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.rl_edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.rl_edit, "field 'edit'");
  }

  @Override public void unbind(T target) {
    target.doctorTeamItemPersonIv = null;
    target.doctorTeamItemPersonName = null;
    target.doctorTeamItemPersonTitle = null;
    target.doctorTeamItemPersonDepartment = null;
    target.doctorTeamItemPersonHospital = null;
    target.tvInvite = null;
    target.HscallView = null;
    target.ll_layout = null;
    target.delete = null;
    target.edit = null;
  }
}
