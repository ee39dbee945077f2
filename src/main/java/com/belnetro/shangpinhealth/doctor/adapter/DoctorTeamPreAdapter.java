/*
 * Shows family-doctor group members as grid cells with a photo, name and department. Recycled
 * cells are reused through the ViewHorld stored in each cell's tag. The constructor computes one
 * cell width from the screen width, and getView applies that width to the image layout of each
 * newly inflated cell.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.FamilyDoctorGrop;
import com.belnetro.shangpinhealth.doctor.utils.DisplayUtility;
import com.belnetro.shangpinhealth.doctor.utils.UniversalImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DoctorTeamPreAdapter extends BaseAdapter {
	private List<FamilyDoctorGrop> familyDoctorGrops;
	private LayoutInflater inflater;
	private Context context;
	private int width = 0;
	private Activity activity;

	/**
	 * context must be an Activity, since it is cast to read the display size and to refresh
	 * DisplayUtility's metrics before dip2px is used.
	 */
	public DoctorTeamPreAdapter(Context context, List<FamilyDoctorGrop> familyDoctorGrops) {
		this.context = context;
		this.familyDoctorGrops = familyDoctorGrops;
		this.inflater = LayoutInflater.from(context);
		activity = (Activity) context;
		DisplayUtility.instance().updateDisplayMetrics(activity);
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// Fits four cells across after reserving 75 dp. For example, if dip2px(75) returns 225 on
		// a 1080 px wide screen, each cell is (1080 - 225) / 4 = 213 px, with the remainder
		// dropped by integer division.
		width = (width - DisplayUtility.instance().dip2px(75)) / 4;
	}

	@Override
	public int getCount() {
		return familyDoctorGrops.size();
	}

	@Override
	public Object getItem(int position) {
		return familyDoctorGrops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHorld horld;
		FamilyDoctorGrop familyDoctorGrop = familyDoctorGrops.get(position);
		if (convertView == null) {
			horld = new ViewHorld();
			convertView = inflater.inflate(R.layout.item_doc_team_item, null);
			horld.photo = (ImageView) convertView.findViewById(R.id.photo);
			horld.name = (TextView) convertView.findViewById(R.id.name);
			horld.department = (TextView) convertView.findViewById(R.id.department);
			horld.ImageLayout = (LinearLayout) convertView.findViewById(R.id.ImageLayout);
			// The width is set only when a cell is first inflated; recycled cells keep the width
			// they got then.
			horld.ImageLayout.getLayoutParams().width = width;
			convertView.setTag(horld);
		} else {

			horld = (ViewHorld) convertView.getTag();
		}
		horld.name.setText(familyDoctorGrop.getDoctorMemberName());
		horld.department.setText(familyDoctorGrop.getGroupMemberDepartment());
		// Photos load with avatar options built from the face_doctor drawable.
		ImageLoader.getInstance().displayImage(familyDoctorGrop.getDoctorMemberPhoto(), horld.photo, UniversalImageLoaderOptions.getAvatar(R.drawable.face_doctor));
		return convertView;
	}

	private class ViewHorld {
		public ImageView photo;
		public TextView name;
		public TextView department;
		public LinearLayout ImageLayout;
	}
}
