/*
 * Finds the required view with id webView in the source and stores it in the target activity's
 * webView field on bind, then sets that field back to null on unbind.
 */
package com.belnetro.shangpinhealth.doctor.activity.utils;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
