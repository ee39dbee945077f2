/*
 * Binds the nine views of one team-member row onto DoctorTeamMemberAdapter.ViewHolder when the
 * holder calls ButterKnife.bind. bind resolves and casts each id, and unbind clears each field.
 * Field names and types here must match the @Bind fields exactly, including the spellings
 * tvAccrptStatus and ll_layout.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class DoctorTeamMemberAdapter$ViewHolder$$ViewBinder<T extends DoctorTeamMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leader_head, "field 'leaderHead'");
        target.leaderHead = finder.castView(view, R.id.leader_head, "field 'leaderHead'");
        view = finder.findRequiredView(source, R.id.leader_name, "field 'leaderName'");
        target.leaderName = finder.castView(view, R.id.leader_name, "field 'leaderName'");
        view = finder.findRequiredView(source, R.id.leader_position, "field 'leaderPosition'");
        target.leaderPosition = finder.castView(view, R.id.leader_position, "field 'leaderPosition'");
        view = finder.findRequiredView(source, R.id.leader_department, "field 'leaderDepartment'");
        target.leaderDepartment = finder.castView(view, R.id.leader_department, "field 'leaderDepartment'");
        view = finder.findRequiredView(source, R.id.leader_hospital, "field 'leaderHospital'");
        target.leaderHospital = finder.castView(view, R.id.leader_hospital, "field 'leaderHospital'");
        view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
        target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
        // The id tv_acceptStatus fills the field tvAccrptStatus. The description string names the
        // field rather than the id, so a missing view is reported under the field's spelling.
        view = finder.findRequiredView(source, R.id.tv_acceptStatus, "field 'tvAccrptStatus'");
        target.tvAccrptStatus = finder.castView(view, R.id.tv_acceptStatus, "field 'tvAccrptStatus'");
        view = finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete'");
        target.rlDelete = finder.castView(view, R.id.rl_delete, "field 'rlDelete'");
        // The id ll_doctor maps to the LinearLayout field ll_layout; renaming either side means
        // changing both this line and the matching @Bind annotation.
        view = finder.findRequiredView(source, R.id.ll_doctor, "field 'll_layout'");
        target.ll_layout = finder.castView(view, R.id.ll_doctor, "field 'll_layout'");
    }

    @Override public void unbind(T target) {
        // Clears each of the nine fields set in bind, so the holder keeps no views after unbind.
        target.leaderHead = null;
        target.leaderName = null;
        target.leaderPosition = null;
        target.leaderDepartment = null;
        target.leaderHospital = null;
        target.tvInvite = null;
        target.tvAccrptStatus = null;
        target.rlDelete = null;
        target.ll_layout = null;
    }
}
