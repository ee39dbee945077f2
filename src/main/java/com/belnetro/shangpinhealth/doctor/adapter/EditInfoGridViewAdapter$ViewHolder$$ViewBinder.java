/*
 * Binds the single tv_dictItem text view of an edit-info grid cell onto
 * EditInfoGridViewAdapter.ViewHolder when the holder calls ButterKnife.bind, and clears it again
 * in unbind. The id must exist in the cell layout or bind fails.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class EditInfoGridViewAdapter$ViewHolder$$ViewBinder<T extends EditInfoGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_dictItem, "field 'tvDictItem'");
        target.tvDictItem = finder.castView(view, R.id.tv_dictItem, "field 'tvDictItem'");
    }

    @Override public void unbind(T target) {
        target.tvDictItem = null;
    }
}
