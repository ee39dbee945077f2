/*
 * Wires the fragment's listView field for ButterKnife: bind finds the required R.id.listView view
 * in the source and casts it to XListView into target.listView, and unbind sets that field back to
 * null, which the fragment's request callbacks test before touching the list.
 */
package com.belnetro.shangpinhealth.doctor.fragment.informations;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class Information_XueShuFrament$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.fragment.informations.Information_XueShuFrament> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.<XListView>castView(view, R.id.listView, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
    }
}
