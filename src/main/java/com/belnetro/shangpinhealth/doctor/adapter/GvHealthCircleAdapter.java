/*
 * Fills the home page health-circle grid: each CircleBean becomes an item_gv_health_circle cell
 * with logo, community name and topic count, and tapping a cell opens CircleDetailActivity for
 * that circle. Views are found once per inflated cell and reused through the ViewHolder in the
 * tag, and logos load through the ImageLoader singleton with the application's display options.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleDetailActivity;
import com.belnetro.shangpinhealth.doctor.bean.CircleBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页健康圈宫格：圈子图标、名称和话题数，点击进入圈子详情
 */
public class GvHealthCircleAdapter extends BaseAdapter {

	private List<CircleBean> dataList;
	private Context context;

	public GvHealthCircleAdapter(List<CircleBean> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public CircleBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_gv_health_circle, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_circle_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_circle_name);
			holder.topics = (TextView) convertView.findViewById(R.id.tv_circle_topics);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below can capture the bean for this position.
		final CircleBean bean = dataList.get(position);
		ImageLoader.getInstance().displayImage(bean.getLogoUrl(), holder.logo,
				ShangPinApplication.getInstance().options);
		holder.name.setText(bean.getCommunityName());
		holder.topics.setText("话题：" + bean.getTopicsNum());
		// A new listener is set on every bind, so a recycled cell opens the circle it now shows,
		// not the one it was inflated for; the detail screen receives the id under the extra key
		// communityId.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CircleDetailActivity.class);
				intent.putExtra("communityId", bean.getCommunityId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView name;
		TextView topics;
	}
}
