/*
 * Fills the eight view fields of a DJZAdapter.ViewHolder from a row view, and clears them in
 * unbind. Each field is looked up by its layout id with findRequiredView, then cast to the field's
 * declared type with castView. A missing id or a view of the wrong type therefore fails binding
 * instead of leaving a null field. The description strings passed along name the field and are
 * used only in those failure messages.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class DJZAdapter$ViewHolder$$ViewBinder<T extends DJZAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // imgHead receives the patient avatar and imgPhoto receives the order-type icon; both are
        // ImageViews, so the layout views must be compatible with that type.
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
        target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'");
        target.tvCreatedAt = finder.castView(view, R.id.tv_createdAt, "field 'tvCreatedAt'");
        view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
        target.imgPhoto = finder.castView(view, R.id.img_photo, "field 'imgPhoto'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulls all eight fields so the holder stops referring to the row's views; rebinding
        // requires another bind call.
        target.imgHead = null;
        target.tvName = null;
        target.tvGender = null;
        target.tvAge = null;
        target.tvCreatedAt = null;
        target.imgPhoto = null;
        target.tvPrice = null;
        target.tvContent = null;
    }
}
