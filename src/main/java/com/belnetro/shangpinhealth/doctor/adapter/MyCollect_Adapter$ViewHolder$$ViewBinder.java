/*
 * Binds the four view fields of MyCollect_Adapter.ViewHolder to the views with ids
 * img_thumbnailUrl, tv_title, tv_summary and tv_createdAt, found through ButterKnife's finder on
 * the given source. Each view is required, and the quoted field name goes into the error if the
 * view is missing or has the wrong type. unbind sets the same four fields back to null.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class MyCollect_Adapter$ViewHolder$$ViewBinder<T extends MyCollect_Adapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // One View variable is reused for each lookup and then cast into its typed field.
    View view = (View)finder.findRequiredView(source, R.id.img_thumbnailUrl, "field 'imgThumbnailUrl'");
    target.imgThumbnailUrl = ((ImageView)finder.castView(view, R.id.img_thumbnailUrl, "field 'imgThumbnailUrl'"));
    view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = ((TextView)finder.castView(view, R.id.tv_title, "field 'tvTitle'"));
    view = (View)finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = ((TextView)finder.castView(view, R.id.tv_summary, "field 'tvSummary'"));
    view = (View)finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'");
    target.tvCreatedAt = ((TextView)finder.castView(view, R.id.tv_createdAt, "field 'tvCreatedAt'"));
  }

  @Override
  public void unbind(T target)
  {
    target.imgThumbnailUrl = null;
    target.tvTitle = null;
    target.tvSummary = null;
    target.tvCreatedAt = null;
  }
}
