/*
 * Binds the add/edit member screen's widgets to the fields of DirectlyAddActivity and routes its
 * clicks, in the shape ButterKnife uses for its generated binders. bind runs once per activity
 * instance: it resolves each view id from the source, casts it into the matching field, and gives
 * the four clickable views a listener that forwards to the single target.onClick. unbind later
 * clears the same twelve fields. Ids and field names here must stay in step with the @Bind and
 * @OnClick annotations in the activity.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class DirectlyAddActivity$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam.DirectlyAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from the inflated layout, and the quoted
   * description is used in that error message, so a renamed id or field fails at bind time rather
   * than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.rl_img_head, "field 'rlImgHead' and method 'onClick'");
    target.rlImgHead = finder.castView(view, R.id.rl_img_head, "field 'rlImgHead'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled, which limits double taps; the view id then tells onClick which row was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_actulName, "field 'etActulName'");
    target.etActulName = finder.castView(view, R.id.et_actulName, "field 'etActulName'");
    view = finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.rb_male, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.rb_fmale, "field 'rbFmale'");
    target.rbFmale = finder.castView(view, R.id.rb_fmale, "field 'rbFmale'");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.rl_birth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = finder.castView(view, R.id.rl_birth, "field 'rlBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shenFen, "field 'tvShenFen'");
    target.tvShenFen = finder.castView(view, R.id.tv_shenFen, "field 'tvShenFen'");
    view = finder.findRequiredView(source, R.id.rl_tv_shenFen, "field 'rlTvShenFen' and method 'onClick'");
    target.rlTvShenFen = finder.castView(view, R.id.rl_tv_shenFen, "field 'rlTvShenFen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_note, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.et_note, "field 'etNote'");
    // Submit is the last view bound; its click goes to the same onClick as the three row views
    // above.
    view = finder.findRequiredView(source, R.id.btn_submmit, "field 'btnSubmmit' and method 'onClick'");
    target.btnSubmmit = finder.castView(view, R.id.btn_submmit, "field 'btnSubmmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, which are
   * released with the activity's layout.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.rlImgHead = null;
    target.etActulName = null;
    target.rbMale = null;
    target.rbFmale = null;
    target.tvBirth = null;
    target.rlBirth = null;
    target.tvShenFen = null;
    target.rlTvShenFen = null;
    target.etPhone = null;
    target.etNote = null;
    target.btnSubmmit = null;
  }
}
