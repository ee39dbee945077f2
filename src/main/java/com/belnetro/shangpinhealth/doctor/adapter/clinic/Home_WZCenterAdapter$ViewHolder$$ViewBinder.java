/*
 * Connects the five fields of Home_WZCenterAdapter.ViewHolder to the views of one consultation
 * row: bind finds each view by id in the source, casts it to the field's type and stores it, and
 * unbind sets the same five fields back to null. ButterKnife finds this class by its name when the
 * holder's constructor calls ButterKnife.bind(this, view).
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class Home_WZCenterAdapter$ViewHolder$$ViewBinder<T extends Home_WZCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the inflated row and castView throws if the
        // view has the wrong type; the quoted text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
        target.imgPhoto = (CircleImage) finder.castView(view, R.id.img_photo, "field 'imgPhoto'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'");
        target.tvCreatedAt = (TextView) finder.castView(view, R.id.tv_createdAt, "field 'tvCreatedAt'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        target.imgPhoto = null;
        target.tvContent = null;
        target.tvPrice = null;
        target.tvCreatedAt = null;
        target.tvName = null;
    }
}
