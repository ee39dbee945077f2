/*
 * ListView adapter for a doctor team: each row binds one FamilyDoctorGrop's name, department and
 * photo. Tapping a photo area calls ListenerMethod.OnBackListener with that row's position. Rows
 * are recycled through a ViewHorld holder stored as the view's tag. Every photo area gets the same
 * width, computed once in the constructor.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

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
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.FamilyDoctorGrop;
import com.belnetro.shangpinhealth.doctor.utils.DisplayUtility;
import com.belnetro.shangpinhealth.doctor.utils.UniversalImageLoaderOptions;

import java.util.List;

public class DoctorTeamAdapter_new extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FamilyDoctorGrop> familyDoctorGrops;
	private ListenerMethod listenerMethod;
	private Activity activity;
	private int width;

	/**
	 * The context must be an Activity, because it is cast to one to reach the window manager. The
	 * list must be non-null, since getCount and getView use it directly.
	 */
	public DoctorTeamAdapter_new(Context context, List<FamilyDoctorGrop> familyDoctorGrops, ListenerMethod listenerMethod) {
		this.context = context;
		this.familyDoctorGrops = familyDoctorGrops;
		inflater = LayoutInflater.from(context);
		this.listenerMethod = listenerMethod;
		activity = (Activity) context;
		DisplayUtility.instance().updateDisplayMetrics(activity);
		// Splits the screen width left after a 75dp margin into quarters. On a 1080-pixel screen
		// where 75dp is 225 pixels, (1080 - 225) / 4 gives 213, with integer division dropping the
		// remainder.
		width = (activity.getWindowManager().getDefaultDisplay().getWidth() - DisplayUtility.instance().dip2px(75.0F)) / 4;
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
		// The row position doubles as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHorld horld;
		FamilyDoctorGrop familyDoctorGrop = familyDoctorGrops.get(position);
		if (convertView == null) {
			horld = new ViewHorld();
			convertView = inflater.inflate(R.layout.item_doc_team_item, null);
			horld.photo = (ImageView) convertView.findViewById(R.id.photo);
			horld.name = (TextView) convertView.findViewById(R.id.name);
			horld.department = (TextView) convertView.findViewById(R.id.department);
			horld.ImageLayout = (LinearLayout) convertView.findViewById(R.id.ImageLayout);
			// The width is set only on freshly inflated rows; recycled rows already carry it.
			horld.ImageLayout.getLayoutParams().width = width;
			convertView.setTag(horld);
		} else {
			horld = (ViewHorld) convertView.getTag();
		}

		horld.name.setText(familyDoctorGrop.getDoctorMemberName());
		horld.department.setText(familyDoctorGrop.getGroupMemberDepartment());

		ShangPinApplication.getImageLoader().displayImage(familyDoctorGrop.getDoctorMemberPhoto(), horld.photo, UniversalImageLoaderOptions.getAvatar(R.drawable.face_doctor));

		// The listener is replaced on every bind, so a recycled row reports its current position,
		// not the one it was created for.
		horld.ImageLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listenerMethod.OnBackListener(position);
			}
		});
		return convertView;
	}

	private class ViewHorld {
		ImageView photo;
		TextView name;
		TextView department;
		LinearLayout ImageLayout;
	}

	public interface ListenerMethod {
		public void OnBackListener(int position);
	}
}
