/*
 * Binds the new-package screen's views into the AddTCActivity_New fields and clears them again.
 * The bind method looks up each view by resource id in the source, casts it to the field's widget
 * type and stores it on the target. The unbind method sets the same fields back to null.
 * ButterKnife finds this class by its name, so the activity's ButterKnife.bind(this) call runs
 * bind, and bind must run before any code touches these fields.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.ListViewForScrollView;

/**
 * The type parameter lets one binder serve AddTCActivity_New and any subclass. The target fields
 * are assigned directly, so they have to stay non-private in the activity.
 */
public class AddTCActivity_New$$ViewBinder<T extends AddTCActivity_New> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so any id missing from the inflated layout makes binding
   * fail rather than leaving a null field. The quoted text names the field and is used only in
   * that failure message. The order of lookups does not matter, because every assignment is
   * independent of the others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.view, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.ll_visible, "field 'llVisible'");
    target.llVisible = (LinearLayout) finder.castView(view, R.id.ll_visible, "field 'llVisible'");
    view = finder.findRequiredView(source, R.id.tv_tcObject, "field 'tvTcObject'");
    target.tvTcObject = (TextView) finder.castView(view, R.id.tv_tcObject, "field 'tvTcObject'");
    view = finder.findRequiredView(source, R.id.rl_tcObject, "field 'rlTcObject'");
    target.rlTcObject = (RelativeLayout) finder.castView(view, R.id.rl_tcObject, "field 'rlTcObject'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
    target.rlMore = (RelativeLayout) finder.castView(view, R.id.rl_more, "field 'rlMore'");
    view = finder.findRequiredView(source, R.id.tv_tcContent, "field 'tvTcContent'");
    target.tvTcContent = (TextView) finder.castView(view, R.id.tv_tcContent, "field 'tvTcContent'");
    view = finder.findRequiredView(source, R.id.rl_tcContent, "field 'rlTcContent'");
    target.rlTcContent = (RelativeLayout) finder.castView(view, R.id.rl_tcContent, "field 'rlTcContent'");
    view = finder.findRequiredView(source, R.id.et_serviceArea, "field 'etServiceArea'");
    target.etServiceArea = (EditText) finder.castView(view, R.id.et_serviceArea, "field 'etServiceArea'");
    view = finder.findRequiredView(source, R.id.tv_tcCycle, "field 'tvTcCycle'");
    target.tvTcCycle = (TextView) finder.castView(view, R.id.tv_tcCycle, "field 'tvTcCycle'");
    view = finder.findRequiredView(source, R.id.rl_tcCycle, "field 'rlTcCycle'");
    target.rlTcCycle = (RelativeLayout) finder.castView(view, R.id.rl_tcCycle, "field 'rlTcCycle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.img_more, "field 'imgMore'");
    target.imgMore = (ImageView) finder.castView(view, R.id.img_more, "field 'imgMore'");
    view = finder.findRequiredView(source, R.id.img_tcContent, "field 'img_tcContent'");
    target.img_tcContent = (ImageView) finder.castView(view, R.id.img_tcContent, "field 'img_tcContent'");
    view = finder.findRequiredView(source, R.id.cbx_tcStatu, "field 'cbx_tcStatu'");
    target.cbx_tcStatu = (CheckBox) finder.castView(view, R.id.cbx_tcStatu, "field 'cbx_tcStatu'");
    view = finder.findRequiredView(source, R.id.rl_tcStatu, "field 'rlTcStatu'");
    target.rlTcStatu = (RelativeLayout) finder.castView(view, R.id.rl_tcStatu, "field 'rlTcStatu'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = (EditText) finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.et_tcCycle, "field 'etTcCycle'");
    target.etTcCycle = (EditText) finder.castView(view, R.id.et_tcCycle, "field 'etTcCycle'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    // The cast targets the app's own ListViewForScrollView widget, so the layout must declare that
    // exact class under this id or castView fails.
    target.listView = (ListViewForScrollView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_tcName, "field 'tvTcName'");
    target.tvTcName = (TextView) finder.castView(view, R.id.tv_tcName, "field 'tvTcName'");
    view = finder.findRequiredView(source, R.id.rl_tcName, "field 'rlTcName'");
    target.rlTcName = (RelativeLayout) finder.castView(view, R.id.rl_tcName, "field 'rlTcName'");
    view = finder.findRequiredView(source, R.id.et_orgPrice, "field 'etOrgPrice'");
    target.etOrgPrice = (EditText) finder.castView(view, R.id.et_orgPrice, "field 'etOrgPrice'");
    view = finder.findRequiredView(source, R.id.et_tcTitle, "field 'etTcTitle'");
    target.etTcTitle = (EditText) finder.castView(view, R.id.et_tcTitle, "field 'etTcTitle'");
    view = finder.findRequiredView(source, R.id.rl_inputTcName, "field 'rlInputTcName'");
    target.rlInputTcName = (RelativeLayout) finder.castView(view, R.id.rl_inputTcName, "field 'rlInputTcName'");
    // The field name ll_bottom differs from the id ll_layout_bottom. When renaming, keep the id,
    // the field and this description in step.
    view = finder.findRequiredView(source, R.id.ll_layout_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_layout_bottom, "field 'll_bottom'");
  }

  /**
   * Nulls every field set in bind so the activity no longer holds views after unbinding. A field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.llVisible = null;
    target.tvTcObject = null;
    target.rlTcObject = null;
    target.tvMore = null;
    target.rlMore = null;
    target.tvTcContent = null;
    target.rlTcContent = null;
    target.etServiceArea = null;
    target.tvTcCycle = null;
    target.rlTcCycle = null;
    target.btnSave = null;
    target.imgMore = null;
    target.img_tcContent = null;
    target.cbx_tcStatu = null;
    target.rlTcStatu = null;
    target.etPrice = null;
    target.etTcCycle = null;
    target.gridView = null;
    target.listView = null;
    target.tvTcName = null;
    target.rlTcName = null;
    target.etOrgPrice = null;
    target.etTcTitle = null;
    target.rlInputTcName = null;
    target.ll_bottom = null;
  }
}
