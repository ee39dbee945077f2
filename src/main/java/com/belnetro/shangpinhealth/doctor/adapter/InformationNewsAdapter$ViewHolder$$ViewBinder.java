/*
 * Connects the four view fields of InformationNewsAdapter.ViewHolder to the row layout when
 * ButterKnife.bind is called. Each field's view is found by id, cast to the field's type and
 * assigned. unbind clears the fields again.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class InformationNewsAdapter$ViewHolder$$ViewBinder<T extends InformationNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an error naming the quoted field when the id is absent, so a
        // layout missing any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.information_list_item_image, "field 'thumbnailUrl'");
        // castView converts the found view to the target field's type, here an ImageView despite
        // the field name.
        target.thumbnailUrl = finder.castView(view, R.id.information_list_item_image, "field 'thumbnailUrl'");
        view = finder.findRequiredView(source, R.id.information_list_item_title, "field 'title'");
        target.title = finder.castView(view, R.id.information_list_item_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.information_list_item_content, "field 'content'");
        target.content = finder.castView(view, R.id.information_list_item_content, "field 'content'");
        view = finder.findRequiredView(source, R.id.information_list_item_data, "field 'createdAt'");
        target.createdAt = finder.castView(view, R.id.information_list_item_data, "field 'createdAt'");
    }

    /**
     * Nulling the fields drops the holder's references to the row views.
     */
    @Override public void unbind(T target) {
        target.thumbnailUrl = null;
        target.title = null;
        target.content = null;
        target.createdAt = null;
    }
}
