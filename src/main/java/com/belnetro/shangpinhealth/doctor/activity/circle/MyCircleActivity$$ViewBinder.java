/*
 * Attaches the views of MyCircleActivity's layout to its fields and sends clicks on seven of them
 * to the activity's onClick. bind looks up each id in the source, casts the view to the field's
 * type and stores it on the target. unbind sets the same sixteen fields back to null so the
 * activity no longer holds those views. bind must run after the layout has been set on the source.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

public class MyCircleActivity$$ViewBinder<T extends MyCircleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the source, and
   * castView fails when the view is not of the field's type. So a layout change that drops or
   * retypes one of these ids breaks binding at once rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. Each pair of lines fetches a view by id
    // and then stores the cast result, so the pairs do not depend on each other's order.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gz, "field 'tvGz'");
    target.tvGz = finder.castView(view, R.id.tv_gz, "field 'tvGz'");
    view = finder.findRequiredView(source, R.id.tv_fs, "field 'tvFs'");
    target.tvFs = finder.castView(view, R.id.tv_fs, "field 'tvFs'");
    view = finder.findRequiredView(source, R.id.ll_fabu, "field 'llFabu' and method 'onClick'");
    target.llFabu = finder.castView(view, R.id.ll_fabu, "field 'llFabu'");
    // Every clickable view gets its own debouncing wrapper, and each wrapper forwards to the same
    // target.onClick, which tells the views apart by id. The wrapper drops a repeat click that
    // arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_huifu, "field 'llHuifu' and method 'onClick'");
    target.llHuifu = finder.castView(view, R.id.ll_huifu, "field 'llHuifu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dianzan, "field 'llDianzan' and method 'onClick'");
    target.llDianzan = finder.castView(view, R.id.ll_dianzan, "field 'llDianzan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shoucang, "field 'llShoucang' and method 'onClick'");
    target.llShoucang = finder.castView(view, R.id.ll_shoucang, "field 'llShoucang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fenxiang, "field 'llFenxiang' and method 'onClick'");
    target.llFenxiang = finder.castView(view, R.id.ll_fenxiang, "field 'llFenxiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSetting is wired here like the others, but MyCircleActivity.onCreate sets its own listener
    // after binding, and that listener replaces this one.
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_myFans, "field 'llMyFans' and method 'onClick'");
    target.llMyFans = finder.castView(view, R.id.ll_myFans, "field 'llMyFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five count labels get no click listener; MyCircleActivity fills them with the topic
    // counts from the server.
    view = finder.findRequiredView(source, R.id.tv_fb, "field 'tvFb'");
    target.tvFb = finder.castView(view, R.id.tv_fb, "field 'tvFb'");
    view = finder.findRequiredView(source, R.id.tv_hf, "field 'tvHf'");
    target.tvHf = finder.castView(view, R.id.tv_hf, "field 'tvHf'");
    view = finder.findRequiredView(source, R.id.tv_dz, "field 'tvDz'");
    target.tvDz = finder.castView(view, R.id.tv_dz, "field 'tvDz'");
    view = finder.findRequiredView(source, R.id.tv_sc, "field 'tvSc'");
    target.tvSc = finder.castView(view, R.id.tv_sc, "field 'tvSc'");
    view = finder.findRequiredView(source, R.id.tv_fx, "field 'tvFx'");
    target.tvFx = finder.castView(view, R.id.tv_fx, "field 'tvFx'");
  }

  /**
   * Clears every field that bind set. The click listeners stay on the views, so a view that
   * outlives unbind can still call target.onClick.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvGz = null;
    target.tvFs = null;
    target.llFabu = null;
    target.llHuifu = null;
    target.llDianzan = null;
    target.llShoucang = null;
    target.llFenxiang = null;
    target.tvSetting = null;
    target.llMyFans = null;
    target.tvFb = null;
    target.tvHf = null;
    target.tvDz = null;
    target.tvSc = null;
    target.tvFx = null;
  }
}
