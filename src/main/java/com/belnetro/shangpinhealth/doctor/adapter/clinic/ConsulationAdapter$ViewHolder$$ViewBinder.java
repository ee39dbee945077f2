/*
 * Connects the fields of ConsulationAdapter.ViewHolder to the views of one row: bind looks up each
 * of the three views by id in the source and stores it in the holder, and unbind clears the same
 * three fields. ButterKnife finds this class by its name when the holder's constructor calls
 * ButterKnife.bind(this, view).
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class ConsulationAdapter$ViewHolder$$ViewBinder<T extends ConsulationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the source, and castView throws if the view
        // is not of the field's type; the quoted text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.img_consultation, "field 'imgHead'");
        target.imgHead = (CircleImage) finder.castView(view, R.id.img_consultation, "field 'imgHead'");
        view = (View) finder.findRequiredView(source, R.id.tv_consultation_name, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_consultation_name, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_consultation_date, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_consultation_date, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        target.imgHead = null;
        target.tvContent = null;
        target.tvTime = null;
    }
}
