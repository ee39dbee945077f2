/*
 * Connects a HomePageFragment to its inflated layout. bind looks up eight views in the source,
 * casts them into the target's fields, and attaches a click listener to seven more ids. Each of
 * those listeners forwards to the single target.onClick, which tells the views apart by id. unbind
 * clears the eight view fields so the fragment stops holding those views, but it leaves the click
 * listeners in place.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.ImageCycleView;
import com.belnetro.shangpinhealth.doctor.widgets.ListViewForScrollView;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call is paired with a castView call for the same id. In ButterKnife, a
   * missing id fails at once, and the quoted description ("field 'mAdView'" and so on) names the
   * member in that error. So a layout that lacks any of these ids cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_banner_view_ad, "field 'mAdView'");
    target.mAdView = finder.<ImageCycleView>castView(view, R.id.home_banner_view_ad, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.<TextSwitcher>castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.listView_ksWenZhen, "field 'listViewWenZhen'");
    target.listViewWenZhen = finder.<ListViewForScrollView>castView(view, R.id.listView_ksWenZhen, "field 'listViewWenZhen'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.<GridView>castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.listView_Zixun, "field 'listViewZixun'");
    target.listViewZixun = finder.<ListViewForScrollView>castView(view, R.id.listView_Zixun, "field 'listViewZixun'");
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = finder.<SwipeRefreshLayout>castView(view, R.id.swip, "field 'swip'");
    view = finder.findRequiredView(source, R.id.tv_djz_num, "field 'tvDjzNum'");
    target.tvDjzNum = finder.<TextView>castView(view, R.id.tv_djz_num, "field 'tvDjzNum'");
    view = finder.findRequiredView(source, R.id.tv_patient_num, "field 'tvPatientNum'");
    target.tvPatientNum = finder.<TextView>castView(view, R.id.tv_patient_num, "field 'tvPatientNum'");
    // The seven click ids get no field. Each is looked up only to receive a listener, and the
    // "method 'onClick'" text is the error label if the id is absent.
    view = finder.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks that arrive in quick succession after one is
    // accepted, so a double tap does not start two screens. doClick passes the clicked view
    // through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_daiJieZhen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_myPatient, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_serverHistory, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wenzhen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_circle_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_healthInfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight bound fields are cleared here. A fragment that keeps its root view after unbind
   * would hit a NullPointerException on any of these fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mAdView = null;
    target.tvContent = null;
    target.listViewWenZhen = null;
    target.gridView = null;
    target.listViewZixun = null;
    target.swip = null;
    target.tvDjzNum = null;
    target.tvPatientNum = null;
  }
}
