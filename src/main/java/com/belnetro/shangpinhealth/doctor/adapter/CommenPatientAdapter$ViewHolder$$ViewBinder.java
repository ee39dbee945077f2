/*
 * Fills the four view fields of a CommenPatientAdapter.ViewHolder by looking up their ids in a row
 * view, and clears those fields again in unbind. findRequiredView fails when an id is absent from
 * the row.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class CommenPatientAdapter$ViewHolder$$ViewBinder<T extends CommenPatientAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        // tvActualName is bound to the et_hospitalName id, so the layout must contain a view with
        // that id.
        view = finder.findRequiredView(source, R.id.et_hospitalName, "field 'tvActualName'");
        target.tvActualName = finder.castView(view, R.id.et_hospitalName, "field 'tvActualName'");
        view = finder.findRequiredView(source, R.id.tv_baseInfo, "field 'tvBaseInfo'");
        target.tvBaseInfo = finder.castView(view, R.id.tv_baseInfo, "field 'tvBaseInfo'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field bound above, so the holder no longer refers to the row's views.
        target.imgHead = null;
        target.tvActualName = null;
        target.tvBaseInfo = null;
        target.rl = null;
    }
}
