/*
 * Fills a search result list with information articles and opens InformationDetailsActivity for
 * the tapped one. Each row shows an image loaded through the shared ImageLoader, plus a title, a
 * summary and a date. Views are looked up once when a row is inflated and then reused through the
 * view's tag.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private Context mContext;
	private List<InformationZiXunBean> data;
	public SearchResultAdapter(Context mContext,List<InformationZiXunBean> data) {
		this.mContext = mContext;
		this.data = data;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public InformationZiXunBean getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_information_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.information_list_item_image);
			holder.title = (TextView)convertView.findViewById(R.id.information_list_item_title);
			holder.content = (TextView)convertView.findViewById(R.id.information_list_item_content);
			// The holder field named data shows the article date.
			holder.data = (TextView)convertView.findViewById(R.id.information_list_item_data);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final InformationZiXunBean model = data.get(position);
		// Uses the application's general display options rather than the banner options.
		ImageLoader.getInstance().displayImage(model.getZixunImage(), holder.image, ShangPinApplication.getInstance().options);
		holder.title.setText(model.getZixunTitle());
		holder.content.setText(model.getSummary());
		holder.data.setText(model.getZixunDate());
		// Set on every call so that a recycled row opens the article it currently shows. The whole
		// row is the click target.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,InformationDetailsActivity.class);
				// The bean travels as an intent extra, which requires InformationZiXunBean to be
				// Serializable or Parcelable. The type is sent as the string "1".
				intent.putExtra("bean", model);
				intent.putExtra("type", "1");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		ImageView image;
		TextView title;
		TextView content;
		TextView data;
	}
}
