/*
 * Connects the six fields of ConsultationServiceAdapter.ViewHolder to the views of one advisory
 * row: bind finds each view by id in the source, casts it to the field's type and stores it, and
 * unbind sets the same six fields back to null. ButterKnife finds this class by its name when the
 * holder's constructor calls ButterKnife.bind(this, view).
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class ConsultationServiceAdapter$ViewHolder$$ViewBinder<T extends ConsultationServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one local view is reused for every lookup; findRequiredView throws if an id is not
        // in the inflated row, and castView throws on a type mismatch, naming the quoted field in
        // the message.
        view = (View) finder.findRequiredView(source, R.id.im_photo_advisory, "field 'img'");
        target.img = (CircleImage) finder.castView(view, R.id.im_photo_advisory, "field 'img'");
        view = (View) finder.findRequiredView(source, R.id.name_photo_advisory, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name_photo_advisory, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.sex_photo_advisory, "field 'sex'");
        target.sex = (TextView) finder.castView(view, R.id.sex_photo_advisory, "field 'sex'");
        view = (View) finder.findRequiredView(source, R.id.age_photo_advisory, "field 'age'");
        target.age = (TextView) finder.castView(view, R.id.age_photo_advisory, "field 'age'");
        view = (View) finder.findRequiredView(source, R.id.time_photo_advisory, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time_photo_advisory, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.content_photo_advisory, "field 'content'");
        target.content = (TextView) finder.castView(view, R.id.content_photo_advisory, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        target.img = null;
        target.name = null;
        target.sex = null;
        target.age = null;
        target.time = null;
        target.content = null;
    }
}
