/*
 * Connects MyAllOrderFragment's listView field for ButterKnife: bind fetches the required
 * R.id.listView view from the source and casts it to XListView, and unbind clears the field to
 * null, which the fragment's response callbacks check.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class MyAllOrderFragment$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.fragment.my.MyAllOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.<XListView>castView(view, R.id.listView, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
    }
}
