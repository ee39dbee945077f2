/*
 * Connects the five fields of PushRecordAdapter.ViewHolder to the views of one list row through
 * ButterKnife's finder. bind looks up each id in the source view and casts it to the field's type,
 * and unbind clears the same five fields.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class PushRecordAdapter$ViewHolder$$ViewBinder<T extends PushRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is the text the finder uses when the id is missing from the row or
        // the view has another type. A layout that drops or retypes one of these ids therefore
        // fails here, when the row is bound.
        view = (View) finder.findRequiredView(source, R.id.tv_msgTitle, "field 'tvMsgTitle'");
        target.tvMsgTitle = (TextView) finder.castView(view, R.id.tv_msgTitle, "field 'tvMsgTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'");
        target.tvCreatedAt = (TextView) finder.castView(view, R.id.tv_createdAt, "field 'tvCreatedAt'");
        view = (View) finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
        target.imgDelete = (ImageView) finder.castView(view, R.id.img_delete, "field 'imgDelete'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound field so the holder no longer references the row's views.
        target.tvMsgTitle = null;
        target.tvCreatedAt = null;
        target.imgDelete = null;
        target.tvContent = null;
        target.rlContent = null;
    }

}
