/*
 * Fills a team-list row from a DoctorTeamBean. getView inflates the row layout and wraps it in a
 * ViewHolder whose fields ButterKnife binds. It then copies the owner flag, group name, member
 * count, post title, introduction, hospital, department and logo into that holder. The list is
 * handed to SuperBaseAdapter and also kept here as a typed field, so both refer to the same list
 * object.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.DoctorTeamBean;
import com.belnetro.shangpinhealth.doctor.utils.SuperBaseAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DoctorTeamAdapter extends SuperBaseAdapter {
	private List<DoctorTeamBean> dataList;
	private Context context;

	/**
	 * dataList is raw-typed, but getView reads its elements back as DoctorTeamBean, so a list
	 * holding anything else fails there with a ClassCastException.
	 */
	public DoctorTeamAdapter(List dataList, final Context context) {
		super(dataList, context);
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Always inflates a fresh item view
		if (null == viewHolder) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_doctorteam_layout, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DoctorTeamBean bean = dataList.get(position);
		// Only an isGroupOwner value of exactly 1 gets the gray background; 0 and every other
		// value get white.
		if (bean.getIsGroupOwner() == 1) {
			viewHolder.rl_bg.setBackgroundResource(R.color.layout_gray_eee);
		} else {
			viewHolder.rl_bg.setBackgroundResource(R.color.layout_white);
		}

		viewHolder.tvGroupName.setText(bean.getGroupName());
		// Appends the 人 suffix inside parentheses, so a member count of 5 shows as (5人).
		viewHolder.tvMemberCount.setText("(" + bean.getMemberCount() + "人)");
		viewHolder.tvPostTitleName.setText(bean.getPostTitleName());
		viewHolder.tvIntroduction.setText(Tools.formateNullData(bean.getIntroduction()));
		viewHolder.tvHospitalName.setText(Tools.formateNullData(bean.getHospitalName()));
		viewHolder.tvDepartmentName.setText(Tools.formateNullData(bean.getDepartmentName()));
		// The logo is loaded asynchronously using the application-wide display options held by
		// ShangPinApplication.
		ImageLoader.getInstance().displayImage(bean.getLogoUrl(), viewHolder.imgLogoUrl, ShangPinApplication.getInstance().options);
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.img_logoUrl)
		CircleImage imgLogoUrl;
		@Bind(R.id.tv_groupName)
		TextView tvGroupName;
		@Bind(R.id.tv_postTitleName)
		TextView tvPostTitleName;
		@Bind(R.id.tv_memberCount)
		TextView tvMemberCount;
		@Bind(R.id.tv_hospitalName)
		TextView tvHospitalName;
		@Bind(R.id.tv_departmentName)
		TextView tvDepartmentName;
		@Bind(R.id.tv_introduction)
		TextView tvIntroduction;
		@Bind(R.id.rl_bg)
		RelativeLayout rl_bg;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
