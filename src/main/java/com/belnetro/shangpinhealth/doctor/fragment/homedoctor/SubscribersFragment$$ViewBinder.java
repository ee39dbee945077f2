/*
 * Binds three views of a SubscribersFragment: the new-signed row, the list view and the new-count
 * text. Only the new-signed row gets a click listener, and it forwards clicks to the target's
 * onClick; unbind sets all three fields back to null.
 */
package com.belnetro.shangpinhealth.doctor.fragment.homedoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

public class SubscribersFragment$$ViewBinder<T extends SubscribersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder,final T target,  Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_newSigned, "field 'llNewSigned' and method 'onClick'");
    target.llNewSigned = finder.castView(view, R.id.ll_newSigned, "field 'llNewSigned'");
    // Wrapped in ButterKnife's DebouncingOnClickListener, which holds back repeated clicks in
    // quick succession before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_newNum, "field 'tvNewNum'");
    target.tvNewNum = finder.castView(view, R.id.tv_newNum, "field 'tvNewNum'");
  }

  @Override public void unbind(T target) {
    target.llNewSigned = null;
    target.listView = null;
    target.tvNewNum = null;
  }
}
