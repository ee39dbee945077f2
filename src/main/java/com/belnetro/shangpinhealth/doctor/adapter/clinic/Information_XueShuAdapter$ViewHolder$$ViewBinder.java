/*
 * Fills the four view fields of an Information_XueShuAdapter.ViewHolder from an inflated row. bind
 * looks up each view by resource id and casts it into its field. unbind clears the same fields.
 * ButterKnife.bind(this, view) in the holder's constructor reaches this binder.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class Information_XueShuAdapter$ViewHolder$$ViewBinder<T extends Information_XueShuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field when the id is not in the source view, so
    // the row layout must contain all four ids; castView then converts the View to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.information_list_item_image, "field 'thumbnailUrl'");
    target.thumbnailUrl = finder.castView(view, R.id.information_list_item_image, "field 'thumbnailUrl'");
    view = finder.findRequiredView(source, R.id.information_list_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.information_list_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.information_list_item_content, "field 'summary'");
    target.summary = finder.castView(view, R.id.information_list_item_content, "field 'summary'");
    view = finder.findRequiredView(source, R.id.information_list_item_data, "field 'createdAt'");
    target.createdAt = finder.castView(view, R.id.information_list_item_data, "field 'createdAt'");
  }

  /**
   * After this the holder keeps no reference to the row's views, and every field stays null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.thumbnailUrl = null;
    target.title = null;
    target.summary = null;
    target.createdAt = null;
  }
}
