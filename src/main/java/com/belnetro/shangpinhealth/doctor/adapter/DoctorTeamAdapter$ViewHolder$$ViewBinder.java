/*
 * Binds the eight views of one team-list row onto a DoctorTeamAdapter.ViewHolder: bind looks each
 * id up in the source view and casts it to the type of the field it fills, and unbind clears the
 * same eight fields. ButterKnife.bind in the holder's constructor finds this class by its name and
 * calls bind. Both methods must therefore stay in step with the holder's @Bind fields, in names
 * and in types.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class DoctorTeamAdapter$ViewHolder$$ViewBinder<T extends DoctorTeamAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is missing from
        // the inflated layout, so each id bound here must exist in the row layout.
        view = finder.findRequiredView(source, R.id.img_logoUrl, "field 'imgLogoUrl'");
        target.imgLogoUrl = finder.castView(view, R.id.img_logoUrl, "field 'imgLogoUrl'");
        view = finder.findRequiredView(source, R.id.tv_groupName, "field 'tvGroupName'");
        target.tvGroupName = finder.castView(view, R.id.tv_groupName, "field 'tvGroupName'");
        view = finder.findRequiredView(source, R.id.tv_postTitleName, "field 'tvPostTitleName'");
        target.tvPostTitleName = finder.castView(view, R.id.tv_postTitleName, "field 'tvPostTitleName'");
        view = finder.findRequiredView(source, R.id.tv_memberCount, "field 'tvMemberCount'");
        target.tvMemberCount = finder.castView(view, R.id.tv_memberCount, "field 'tvMemberCount'");
        view = finder.findRequiredView(source, R.id.tv_hospitalName, "field 'tvHospitalName'");
        target.tvHospitalName = finder.castView(view, R.id.tv_hospitalName, "field 'tvHospitalName'");
        view = finder.findRequiredView(source, R.id.tv_departmentName, "field 'tvDepartmentName'");
        target.tvDepartmentName = finder.castView(view, R.id.tv_departmentName, "field 'tvDepartmentName'");
        view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
        target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
        view = finder.findRequiredView(source, R.id.rl_bg, "field 'rl_bg'");
        // castView returns the found view typed as the field's declared type, here RelativeLayout,
        // which is inferred from the assignment.
        target.rl_bg = finder.castView(view, R.id.rl_bg, "field 'rl_bg'");
    }

    @Override public void unbind(T target) {
        // Nulling every bound field lets the holder drop its view references once it is unbound.
        target.imgLogoUrl = null;
        target.tvGroupName = null;
        target.tvPostTitleName = null;
        target.tvMemberCount = null;
        target.tvHospitalName = null;
        target.tvDepartmentName = null;
        target.tvIntroduction = null;
        target.rl_bg = null;
    }
}
