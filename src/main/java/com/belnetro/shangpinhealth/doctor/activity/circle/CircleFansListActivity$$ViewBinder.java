/*
 * Connects CircleFansListActivity's annotated fields to views in its layout. bind looks up each
 * id, casts the view into the matching field and routes clicks on the two tab labels to the
 * activity's onClick; unbind clears the fields again.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class CircleFansListActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.circle.CircleFansListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: the quoted text names the field and method in the error raised when the
    // id is not in the layout.
    view = finder.findRequiredView(source, R.id.circle_myattention, "field 'circleMyattention' and method 'onClick'");
    target.circleMyattention = finder.castView(view, R.id.circle_myattention, "field 'circleMyattention'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.circle_fans, "field 'circleFans' and method 'onClick'");
    target.circleFans = finder.castView(view, R.id.circle_fans, "field 'circleFans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.circle_vp, "field 'circleVp'");
    target.circleVp = finder.castView(view, R.id.circle_vp, "field 'circleVp'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
  }

  /**
   * Drops the view references so the activity stops holding them after unbinding.
   */
  @Override public void unbind(T target) {
    target.circleMyattention = null;
    target.circleFans = null;
    target.circleVp = null;
    target.tvShow = null;
  }
}
