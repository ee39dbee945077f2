/*
 * Shows WenZhenBean orders as list rows with a photo, name, gender, age, a time, content and
 * charge, recycling rows through a ViewHolder stored as the view's tag. The type given at
 * construction picks which time a row shows. Tapping a row opens New_OrderDetailActivity with the
 * bean's order number and that same type.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.clinic.New_OrderDetailActivity;
import com.belnetro.shangpinhealth.doctor.bean.WenZhenBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WenZhengCenterAdapter extends BaseAdapter {
	private Context context;
	private List<WenZhenBean> dataList;
	/**
	 * Value 1 shows the bean's timeout and value 2 its creation time. Any other value leaves the
	 * time text untouched, so a recycled row keeps its old time.
	 */
	private int type;

	public WenZhengCenterAdapter(List<WenZhenBean> data, Context context,int type) {
		this.dataList = data;
		this.context = context;
		this.type=type;
	}

	@Override
	public int getCount() {

		return dataList.size();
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
			convertView = View.inflate(context, R.layout.latest_wenzhen_details_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final WenZhenBean bean = dataList.get(position);
		viewHolder.name.setText(bean.getActualName());
		// The gender is first turned into a String with String.valueOf and then mapped by
		// Global.getGender. The age is formatted by Global.getAge.
		viewHolder.sex.setText(Global.getGender(String.valueOf(bean.getGender())));
		viewHolder.age.setText(Global.getAge(bean.getAge()));
		if(type==1){
			viewHolder.time.setText(bean.getTimeout());
		}else if(type==2){
			viewHolder.time.setText(bean.getCreatedAt());
		}
		
		viewHolder.content.setText(bean.getContent());
		// A charge of zero is printed as is, followed by 元. A positive charge is formatted by
		// Tools.formateRate first. A negative charge sets no text, so a recycled row would keep
		// its old amount.
		if (bean.getOriginalCharge() == 0) {
			viewHolder.money.setText(bean.getOriginalCharge() +" 元");
		} else if (bean.getOriginalCharge() > 0) {
			viewHolder.money.setText(Tools.formateRate(String.valueOf(bean.getOriginalCharge())) +" 元");
		}

		// Universal Image Loader fetches the photo asynchronously into the circular image, using
		// the shared display options held by ShangPinApplication.
		ImageLoader.getInstance().displayImage(bean.getPhoto(), viewHolder.image,
				ShangPinApplication.getInstance().options);
		// The listener captures this row's bean. Because a fresh listener is set on every call, a
		// recycled row always opens the order it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The orderNo extra carries the bean's order number, and the type extra passes on
				// the adapter's time-mode value.
				Intent intent=new Intent(context,New_OrderDetailActivity.class);
				intent.putExtra("orderNo", bean.getOrderNumber());
				intent.putExtra("type", type);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.image)
		CircleImage image;
		@Bind(R.id.name)
		TextView name;
		@Bind(R.id.sex)
		TextView sex;
		@Bind(R.id.age)
		TextView age;
		@Bind(R.id.time)
		TextView time;
		@Bind(R.id.content)
		TextView content;
		@Bind(R.id.money)
		TextView money;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
