/*
 * Shows a list of Information_XueShuBean items, one inflated row each, with an image, title,
 * summary and date. Tapping a row opens InformationDetailsActivity. The item is first copied into
 * an InformationZiXunBean and passed as the "bean" extra, together with a "type" extra. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.bean.Information_XueShuBean;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Information_XueShuAdapter extends SuperBaseAdapter {
	private List<Information_XueShuBean> dataList;
	private Context context;

	/**
	 * The same list goes to SuperBaseAdapter and is also kept here as a typed field, which getView
	 * reads by position.
	 */
	public Information_XueShuAdapter(List dataList, Context context) {
		super(dataList, context);
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
		// Only a fresh row is inflated and bound. A recycled row already carries its holder as the
		// tag, so the views are not looked up again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_information_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Information_XueShuBean bean = dataList.get(position);
		viewHolder.title.setText(bean.getTitle());
		viewHolder.summary.setText(bean.getSummary());
		viewHolder.createdAt.setText(bean.getCreatedAt());
		// The image loads asynchronously through the shared ImageLoader, using the display options
		// held by the application instance.
		ImageLoader.getInstance().displayImage(bean.getThumbnailUrl(), viewHolder.thumbnailUrl, ShangPinApplication.getInstance().options);
		// The listener is replaced on every call, so a recycled row opens the item it now shows
		// and not the item it showed earlier.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(context,InformationDetailsActivity.class);
				// The detail screen receives an InformationZiXunBean, so the fields are copied
				// across, and the numeric subjectId becomes the string id.
				InformationZiXunBean bean1 = new InformationZiXunBean();
				bean1.setSummary(bean.getSummary());
				bean1.setId(String.valueOf(bean.getSubjectId()));
				bean1.setZixunDate(bean.getCreatedAt());
				bean1.setZixunImage(bean.getThumbnailUrl());
				bean1.setZixunTitle(bean.getTitle());
				intent.putExtra("bean",bean1);
				intent.putExtra("type","2");
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	static class ViewHolder {
		@Bind(R.id.information_list_item_image)
		ImageView thumbnailUrl;
		@Bind(R.id.information_list_item_title)
		TextView title;
		@Bind(R.id.information_list_item_content)
		TextView summary;
		@Bind(R.id.information_list_item_data)
		TextView createdAt;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
