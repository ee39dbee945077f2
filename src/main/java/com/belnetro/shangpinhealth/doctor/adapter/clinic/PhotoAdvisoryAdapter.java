/*
 * Lists advisory appointments as rows showing the client's photo, name, gender, age, appointment
 * time and an order status label. The gender, age and status text come from Global helpers. Rows
 * are recycled through a ButterKnife ViewHolder kept as the view's tag.
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.model.AdvisoryList;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoAdvisoryAdapter extends BaseAdapter {
	private List<AdvisoryList> dataList;
	private Context context;

	public PhotoAdvisoryAdapter(Context context, List<AdvisoryList> data) {
		this.context = context;
		dataList = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_advisory, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AdvisoryList bean = dataList.get(position);
		viewHolder.name.setText(bean.getActualName());
		viewHolder.sex.setText(Global.getGender(bean.getGender()));
		// An age of 0 hides the age view. Otherwise the view is made visible again, because a
		// recycled row may have been hidden by an earlier entry.
		if (bean.getAge() == 0) {
			viewHolder.age.setVisibility(View.GONE);
		} else {
			viewHolder.age.setVisibility(View.VISIBLE);
			viewHolder.age.setText(Global.getAge(bean.getAge()));
		}
		// The appointment time is shown after a fixed Chinese label.
		viewHolder.content.setText("预约时间：" + bean.getAppointmentTimeFormat());
		String serviceStatus = bean.getServiceStatus();
		// A status equal to the literal text "null" shows a fixed label. Any other value is parsed
		// with Integer.valueOf and combined with the order status by Global.getOrderName, so it
		// must be a decimal integer string.
		if (!serviceStatus.equals("null")) {
			viewHolder.time.setText(Global.getOrderName(bean.getOrderStatus(), Integer.valueOf(serviceStatus)));
		}else{
			viewHolder.time.setText("未接单");
		}
		// The photo loads asynchronously with the application's shared display options.
		ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.img, ShangPinApplication.getInstance().options);
		return convertView;
	}
	static class ViewHolder {
		@Bind(R.id.im_photo_advisory) CircleImage img;
		@Bind(R.id.name_photo_advisory) TextView name;
		@Bind(R.id.time_photo_advisory) TextView time;
		@Bind(R.id.content_photo_advisory) TextView content;
		@Bind(R.id.sex_photo_advisory) TextView sex;
		@Bind(R.id.age_photo_advisory) TextView age;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
