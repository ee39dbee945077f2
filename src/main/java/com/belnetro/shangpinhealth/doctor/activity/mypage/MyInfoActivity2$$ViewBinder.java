/*
 * Shows and edits the signed-in doctor's profile screen, and this binder is what connects that
 * screen's Java fields to its layout. bind runs once per bind call, when ButterKnife.bind(this)
 * finds this class for the activity; it looks up each view by id, casts it into the matching field
 * of the target, and gives ten of the row layouts a click listener. Every click listener forwards
 * to the single target.onClick, which then tells rows apart by view id. unbind reverses the field
 * half of bind by clearing every field it set.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.view.View;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * T is bounded to MyInfoActivity2 so the field assignments and onClick calls below reach that
 * activity's package-visible members directly.
 */
public class MyInfoActivity2$$ViewBinder<T extends com.belnetro.shangpinhealth.doctor.activity.mypage.MyInfoActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches (here the activity itself); one local view is reused so
   * each listener is attached to the same view that was just cast into its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the inflated layout, so a layout missing any of these ids stops the screen at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
    // castView checks the found view against the field's declared type, so a layout that uses a
    // different widget class for this id fails here with the same field name in the message.
    target.tvBirth = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    // The description names both the field and onClick because this view serves both purposes; if
    // the lookup fails, the message covers both bindings.
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onClick'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    // The DebouncingOnClickListener from ButterKnife drops taps that arrive in quick succession.
    // This means a double tap on a row opens its screen or dialog only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // p0 is the row itself, so target.onClick can switch on its id; that is why every row
          // can share one handler.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nickName, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onClick'");
    target.rlGender = finder.castView(view, R.id.rl_gender, "field 'rlGender'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_brith, "field 'rlBrith' and method 'onClick'");
    target.rlBrith = finder.castView(view, R.id.rl_brith, "field 'rlBrith'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_moblie, "field 'tvMoblie'");
    target.tvMoblie = finder.castView(view, R.id.tv_moblie, "field 'tvMoblie'");
    // rlMoblie is bound as a field only and gets no click listener, matching its absence from the
    // activity's @OnClick list, so tapping the mobile row does nothing.
    view = finder.findRequiredView(source, R.id.rl_moblie, "field 'rlMoblie'");
    target.rlMoblie = finder.castView(view, R.id.rl_moblie, "field 'rlMoblie'");
    view = finder.findRequiredView(source, R.id.tv_yihuRZ, "field 'tvYihuRZ'");
    target.tvYihuRZ = finder.castView(view, R.id.tv_yihuRZ, "field 'tvYihuRZ'");
    view = finder.findRequiredView(source, R.id.rl_yihuRZ, "field 'rlYihuRZ' and method 'onClick'");
    target.rlYihuRZ = finder.castView(view, R.id.rl_yihuRZ, "field 'rlYihuRZ'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_xuanYan, "field 'tvXuanYan'");
    target.tvXuanYan = finder.castView(view, R.id.tv_xuanYan, "field 'tvXuanYan'");
    view = finder.findRequiredView(source, R.id.rl_xuanYan, "field 'rlXuanYan' and method 'onClick'");
    target.rlXuanYan = finder.castView(view, R.id.rl_xuanYan, "field 'rlXuanYan'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Jieshao, "field 'tvJieshao'");
    target.tvJieshao = finder.castView(view, R.id.tv_Jieshao, "field 'tvJieshao'");
    view = finder.findRequiredView(source, R.id.rl_Jieshao, "field 'rlJieshao' and method 'onClick'");
    target.rlJieshao = finder.castView(view, R.id.rl_Jieshao, "field 'rlJieshao'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_jiaoYu, "field 'tvJiaoYu'");
    target.tvJiaoYu = finder.castView(view, R.id.tv_jiaoYu, "field 'tvJiaoYu'");
    view = finder.findRequiredView(source, R.id.rl_jiaoYu, "field 'rlJiaoYu' and method 'onClick'");
    target.rlJiaoYu = finder.castView(view, R.id.rl_jiaoYu, "field 'rlJiaoYu'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_huoJiang, "field 'tvHuoJiang'");
    target.tvHuoJiang = finder.castView(view, R.id.tv_huoJiang, "field 'tvHuoJiang'");
    view = finder.findRequiredView(source, R.id.rl_huoJiang, "field 'rlHuoJiang' and method 'onClick'");
    target.rlHuoJiang = finder.castView(view, R.id.rl_huoJiang, "field 'rlHuoJiang'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * unbind nulls all 23 fields set in bind, in the same order, so the activity holds no view
   * references after unbinding; listeners stay attached to the views themselves and are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.tvBirth = null;
    target.imgHead = null;
    target.rlHead = null;
    target.tvName = null;
    target.rlName = null;
    target.etNickName = null;
    target.tvGender = null;
    target.rlGender = null;
    target.rlBrith = null;
    target.tvMoblie = null;
    target.rlMoblie = null;
    target.tvYihuRZ = null;
    target.rlYihuRZ = null;
    target.tvXuanYan = null;
    target.rlXuanYan = null;
    target.tvJieshao = null;
    target.rlJieshao = null;
    target.tvJiaoYu = null;
    target.rlJiaoYu = null;
    target.tvHuoJiang = null;
    target.rlHuoJiang = null;
    target.tvAddress = null;
    target.rlAddress = null;
  }
}
