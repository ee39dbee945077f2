/*
 * Connects a DJZ_TypeFragment to its inflated layout through ButterKnife. bind looks up eighteen
 * views by resource id, casts each one to its field's declared type and stores it on the target.
 * It then attaches debounced click listeners to six row containers, and every one of them forwards
 * to target.onClick. unbind clears only the eighteen view fields, and the fragment's network
 * callbacks rely on two of those fields becoming null to tell that the view is gone.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * The type bound on T lets this binder serve DJZ_TypeFragment or a subclass, and it writes the
 * fragment's package-visible fields directly.
 */
public class DJZ_TypeFragment$$ViewBinder<T extends DJZ_TypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup. findRequiredView fails if the id is absent from
    // source, and its error quotes the description string that names the field or method.
    View view;
    view = finder.findRequiredView(source, R.id.img_tuwen, "field 'imgTuwen'");
    // castView converts the view to the field's declared type, so a layout that puts a different
    // widget under this id fails at bind time rather than on first use.
    target.imgTuwen = finder.castView(view, R.id.img_tuwen, "field 'imgTuwen'");
    view = finder.findRequiredView(source, R.id.img_dianhua, "field 'imgDianhua'");
    target.imgDianhua = finder.castView(view, R.id.img_dianhua, "field 'imgDianhua'");
    view = finder.findRequiredView(source, R.id.img_shipin, "field 'imgShipin'");
    target.imgShipin = finder.castView(view, R.id.img_shipin, "field 'imgShipin'");
    view = finder.findRequiredView(source, R.id.img_guahao, "field 'imgGuahao'");
    target.imgGuahao = finder.castView(view, R.id.img_guahao, "field 'imgGuahao'");
    view = finder.findRequiredView(source, R.id.img_yizhen, "field 'imgYizhen'");
    target.imgYizhen = finder.castView(view, R.id.img_yizhen, "field 'imgYizhen'");
    view = finder.findRequiredView(source, R.id.img_shangmen, "field 'imgShangmen'");
    target.imgShangmen = finder.castView(view, R.id.img_shangmen, "field 'imgShangmen'");
    view = finder.findRequiredView(source, R.id.tv_tuwen, "field 'tvTuwen'");
    target.tvTuwen = finder.castView(view, R.id.tv_tuwen, "field 'tvTuwen'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo'");
    target.tvVideo = finder.castView(view, R.id.tv_video, "field 'tvVideo'");
    view = finder.findRequiredView(source, R.id.tv_guahao, "field 'tvGuahao'");
    target.tvGuahao = finder.castView(view, R.id.tv_guahao, "field 'tvGuahao'");
    view = finder.findRequiredView(source, R.id.tv_shangmen, "field 'tvShangmen'");
    target.tvShangmen = finder.castView(view, R.id.tv_shangmen, "field 'tvShangmen'");
    view = finder.findRequiredView(source, R.id.tv_yizhen, "field 'tvYizhen'");
    target.tvYizhen = finder.castView(view, R.id.tv_yizhen, "field 'tvYizhen'");
    // The wkt images are the overlays that the fragment shows or hides for each service, depending
    // on the isOpen value in the status response.
    view = finder.findRequiredView(source, R.id.wkt_tuwen, "field 'wktTuwen'");
    target.wktTuwen = finder.castView(view, R.id.wkt_tuwen, "field 'wktTuwen'");
    view = finder.findRequiredView(source, R.id.wkt_dianhua, "field 'wktDianhua'");
    target.wktDianhua = finder.castView(view, R.id.wkt_dianhua, "field 'wktDianhua'");
    view = finder.findRequiredView(source, R.id.wkt_shipin, "field 'wktShipin'");
    target.wktShipin = finder.castView(view, R.id.wkt_shipin, "field 'wktShipin'");
    view = finder.findRequiredView(source, R.id.wkt_guahao, "field 'wktGuahao'");
    target.wktGuahao = finder.castView(view, R.id.wkt_guahao, "field 'wktGuahao'");
    view = finder.findRequiredView(source, R.id.wkt_yizhen, "field 'wktYizhen'");
    target.wktYizhen = finder.castView(view, R.id.wkt_yizhen, "field 'wktYizhen'");
    view = finder.findRequiredView(source, R.id.wkt_shangmen, "field 'wktShangmen'");
    target.wktShangmen = finder.castView(view, R.id.wkt_shangmen, "field 'wktShangmen'");
    // The ll_ containers are looked up only to attach listeners. No field keeps them, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_tuwen, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap starts ServiceOrderActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed on unchanged, and onClick picks the service from
        // view.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dianhua, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shipin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_guahao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yizhen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shangmen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields is what the fragment's async onSuccess handlers test, through imgTuwen
    // and tvTuwen, to skip UI work after the view is destroyed.
    target.imgTuwen = null;
    target.imgDianhua = null;
    target.imgShipin = null;
    target.imgGuahao = null;
    target.imgYizhen = null;
    target.imgShangmen = null;
    target.tvTuwen = null;
    target.tvPhone = null;
    target.tvVideo = null;
    target.tvGuahao = null;
    target.tvShangmen = null;
    target.tvYizhen = null;
    target.wktTuwen = null;
    target.wktDianhua = null;
    target.wktShipin = null;
    target.wktGuahao = null;
    target.wktYizhen = null;
    target.wktShangmen = null;
  }
}
